/*
 * A callback with one method for each outcome, success or failure.
 */
package com.brabevel.yysdk.base;

/**
 * 权限申请结果
 */
public interface BaseMethodPasser {

    void onPass();

    void onFail();
}
