/*
 * Presenter contract for the login screens: requesting an SMS code, phone code, account, mobile
 * auth, third-party, channel and token logins, and password reset. Each call takes the LoginView
 * that receives its result.
 */
package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.LoginView;

/**
 * 功  能 : 登录
 */
public interface LoginPresenter {

    void loadSMSCode(String mobile, String type, LoginView loginView);

    void loadPhoneCodeLogin(String mobile, String code, LoginView loginView);

    void loadOrdinaryLogin(String name, String password, LoginView loginView);

    void loadMobileAuthLogin(String token, String operator, LoginView loginView);

    void loadThirdPartyLogin(String code, String state, String oauth, LoginView loginView);

    void loadChannelLogin(String channelId, String channelSonId, String data, LoginView loginView);

    void loadTokenLogin(String token, LoginView loginView);

    void loadForgetPassword(String mobile, String password, String code, LoginView loginView);
}
