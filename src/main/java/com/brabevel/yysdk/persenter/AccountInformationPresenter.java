/*
 * Declares the account actions from the view side. Each method takes the same values as its
 * AccountInformationModel counterpart, with an AccountInformationView in place of the listener.
 */
package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.AccountInformationView;

/**
 * 功  能 : 账号信息
 */
public interface AccountInformationPresenter {

    void loadBindPhone(String accessToken, String mobile, String code, AccountInformationView accountInformationView);

    void loadChangePassword(String accessToken, String password, AccountInformationView accountInformationView);

    /**
     * Passes both the new phone and oldPhone, matching changePhone's arguments.
     */
    void loadChangePhone(String accessToken, String phone, String code, String request, String oldPhone, AccountInformationView accountInformationView);

    void loadChangePhoneKey(String accessToken, String mobile, String code, AccountInformationView accountInformationView);

    void loadCheckRealName(String accessToken, String type, AccountInformationView accountInformationView);

    void loadRealName(String accessToken, String idCard, String realName, AccountInformationView accountInformationView);
}
