/*
 * Signals exit; cancelExit does nothing unless it is overridden.
 */
package com.brabevel.yysdk.callback;

/**
 * 退出回调
 */
public interface ExitCallBack {

    void exit();

    /**
     * 取消退出
     */
    default void cancelExit() {
    }
}
