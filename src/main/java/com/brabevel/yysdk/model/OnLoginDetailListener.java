/*
 * Receives login results through one success method for each LoginModel call except
 * loadGetSMSCode, each given the parsed UserDataBean. Password reset results arrive here too.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 登录请求结果
 */
public interface OnLoginDetailListener extends BaseOnDetailListener {
    void onSuccessOrdinaryLogin(UserDataBean userDataBean);

    void onSuccessPhoneLogin(UserDataBean userDataBean);

    void onSuccessThirdPartyLogin(UserDataBean userDataBean);

    void onSuccessTokenLogin(UserDataBean userDataBean);

    void onSuccessForgetPassword(UserDataBean userDataBean);

    void onSuccessChannelLogin(UserDataBean userDataBean);

    void onSuccessMobileAuthLogin(UserDataBean userDataBean);
}
