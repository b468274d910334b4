/*
 * Both callbacks default to doing nothing, so an implementer overrides only the ones it needs.
 */
package com.brabevel;

/**
 * 弹窗回调：关闭、按钮取值
 */
public interface DialogCallback {

    default void onClose() {
    }

    default void onValue(int btn) {
    }
}
