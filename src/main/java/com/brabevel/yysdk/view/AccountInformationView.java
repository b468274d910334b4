/*
 * Callbacks for account-information results. Each receives the parsed UserDataBean except
 * addPayCheckRealName, which gets a status and an age. All are empty defaults, so implementers
 * override only the results they handle.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 功  能 : 账户信息
 */
public interface AccountInformationView extends BaseView {

    default void addCheckRealName(UserDataBean dataBean) {
    }

    default void addRealName(UserDataBean dataBean) {

    }

    default void addChangePassword(UserDataBean dataBean) {

    }

    default void addChangePhone(UserDataBean dataBean) {

    }

    default void addChangePhoneKey(UserDataBean dataBean) {

    }

    default void addBindPhone(UserDataBean dataBean) {
    }

    default void addPayCheckRealName(int status, int age) {
    }
}
