/*
 * Declares the login requests: SMS code, phone code, name and password, one-tap mobile auth,
 * third-party, channel and token login, plus password reset. Each one reports through the
 * OnLoginDetailListener passed last.
 */
package com.brabevel.yysdk.model;

/**
 * 功  能 : 登录数据层
 */
public interface LoginModel {

    /**
     * OnLoginDetailListener declares no success method of its own for this SMS code request.
     */
    void loadGetSMSCode(String mobile, String type, OnLoginDetailListener listener);

    void loadPhoneLogin(String mobile, String code, OnLoginDetailListener listener);

    void loadOrdinaryLogin(String name, String password, OnLoginDetailListener listener);

    void loadMobileAuthLogin(String token, String operator, OnLoginDetailListener listener);

    void loadThirdPartyLogin(String code, String state, String oauth, OnLoginDetailListener listener);

    void loadChannelLogin(String channelId, String channelSonId, String data, OnLoginDetailListener listener);

    void loadTokenLogin(String token, OnLoginDetailListener listener);

    void forgetPassword(String mobile, String password, String code, OnLoginDetailListener listener);
}
