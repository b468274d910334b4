package com.brabevel.yysdk.listener;

/**
 * SDK 事件监听；全部是默认方法，只重写需要的事件
 */
public interface YYSDKListener {

    /**
     * 隐私协议结果
     *
     * @param agreement true 同意
     */
    default void AgreementCallBack(boolean agreement) {
    }
}
