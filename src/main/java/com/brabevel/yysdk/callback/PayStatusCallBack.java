/*
 * Reports the pay outcome; closePay and verificationData default to doing nothing.
 */
package com.brabevel.yysdk.callback;

/**
 * 支付状态回调
 */
public interface PayStatusCallBack {

    void paySuccessful();

    void payFailed();

    /**
     * 关闭支付
     */
    default void closePay() {
    }

    /**
     * 渠道支付校验数据
     */
    default void verificationData(int forType, String verification) {
    }
}
