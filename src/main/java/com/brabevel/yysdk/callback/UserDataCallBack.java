/*
 * Receives the parsed UserDataBean on success; onRetry is an empty default, so requests that are
 * never resent can ignore it.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 请求结果回调：RequestCallBack 解密成功后回调 onSuccess，切换备份域名后回调 onRetry
 */
public interface UserDataCallBack {

    void onSuccess(UserDataBean userDataBean);

    /**
     * 重试请求；只有可以重发的请求才需要重写
     */
    default void onRetry() {
    }
}
