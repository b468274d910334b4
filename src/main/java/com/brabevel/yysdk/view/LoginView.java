/*
 * Login result callbacks for account, token, mobile-auth, password-recovery, phone, third-party
 * and channel flows. Every method is an empty default, and only token login reports its failure
 * with an error code.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 功  能 : 登录
 */
public interface LoginView extends BaseView {

    default void addLogin(UserDataBean dataBean) {
    }

    default void addTokenLogin(UserDataBean dataBean) {
    }

    default void addTokenLoginFailure(int errorCode) {
    }

    default void addMobileAuthLogin(UserDataBean dataBean) {
    }

    default void addMobileAuthLoginFailure() {
    }

    default void addForgetPassword(UserDataBean dataBean) {
    }

    default void addPhoneLogin() {
    }

    default void addThirdPartyLogin() {
    }

    default void addChannelLogin() {
    }
}
