/*
 * Forwards a DialogCallback value event, with the button value and the owner's extra, to
 * CallbackDialog.handleValue.
 */
package com.brabevel;

public class ValueForwarder implements DialogCallback{

    public final CallbackDialog owner;

    public ValueForwarder(CallbackDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onValue(int btn) {
        CallbackDialog.handleValue(owner,btn,owner.extra);
    }
}
