/*
 * Pass or fail callback; onFail is empty unless it is overridden.
 */
package com.brabevel.yysdk.callback;

/**
 * 通过 / 未通过回调；只有 onPass 是抽象方法，可以用 lambda
 */
@FunctionalInterface
public interface MethodPasserCallBack {

    void onPass();

    default void onFail() {
    }
}
