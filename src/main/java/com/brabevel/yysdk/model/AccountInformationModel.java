/*
 * Declares the account requests: change password, real-name check and submission, phone binding
 * and phone change. Each one is keyed by an access token and reports through the
 * OnAccountInformationDetailListener passed last.
 */
package com.brabevel.yysdk.model;

/**
 * 功  能 : 账号信息数据层
 */
public interface AccountInformationModel {

    void changePassword(String access_token, String password, OnAccountInformationDetailListener listener);

    void realName(String access_token, String idCard, String realName, OnAccountInformationDetailListener listener);

    void bindPhone(String access_token, String mobile, String code, OnAccountInformationDetailListener listener);

    void changePhoneKey(String access_token, String mobile, String code, OnAccountInformationDetailListener listener);

    void changePhone(String access_token, String phone, String code, String request, String oldPhone, OnAccountInformationDetailListener listener);

    /**
     * The listener's onSuccessCheckRealName also receives a type string, matching this method's
     * type parameter.
     */
    void checkRealName(String accessToken, String type, OnAccountInformationDetailListener listener);
}
