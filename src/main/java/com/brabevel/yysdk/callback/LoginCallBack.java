/*
 * Reports login outcomes to the game. login carries a token, while cancel, failure and account
 * switch carry no data. Both loginData overloads and verificationData default to empty bodies.
 */
package com.brabevel.yysdk.callback;

/**
 * 登录回调
 */
public interface LoginCallBack {

    /**
     * 登录成功
     *
     * @param token 登录token
     */
    void login(String token);

    void loginCancel();

    void loginFailed();

    void switchAccount();

    /**
     * 渠道登录数据，由 SDK 内部的回调处理，游戏不需要重写
     */
    default void loginData(String channelID, String subchannelID, String data) {
    }

    default void loginData(String channelID, String subchannelID, String data, LoginDataCallBack loginDataCallBack) {
    }

    default void verificationData(int errorCode, String error) {
    }
}
