/*
 * Both callbacks default to no-ops, so views override only what they need.
 */
package com.brabevel.yysdk.base;

public interface BaseView {
    default void onFailure() {
    }

    default void onSuccess() {
    }
}
