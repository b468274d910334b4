/*
 * Passes a DialogCallback close event straight to the owning CallbackDialog's close method.
 */
package com.brabevel;

public class CloseForwarder implements DialogCallback{

    public final CallbackDialog owner;

    public CloseForwarder(CallbackDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClose() {
        owner.close();
    }

}
