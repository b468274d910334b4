/*
 * Receives account results through one success method per AccountInformationModel call, each given
 * the parsed UserDataBean. onSuccessCheckRealName also gets a type string, matching
 * checkRealName's type parameter.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 账号信息请求结果
 */
public interface OnAccountInformationDetailListener extends BaseOnDetailListener {
    void onSuccessChangePassword(UserDataBean userDataBean);

    void onSuccessRealName(UserDataBean userDataBean);

    void onSuccessBindPhone(UserDataBean userDataBean);

    void onSuccessChangePhoneKey(UserDataBean userDataBean);

    void onSuccessChangePhone(UserDataBean userDataBean);

    void onSuccessCheckRealName(UserDataBean userDataBean, String type);
}
