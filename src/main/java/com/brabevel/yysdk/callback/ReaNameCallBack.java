/*
 * Listener for the real-name verification result; both methods default to doing nothing.
 */
package com.brabevel.yysdk.callback;

public interface ReaNameCallBack {

    //实名认证回调
    default void onSuccessRealName(){

    }
    default void failureRealName(){

    }
}
