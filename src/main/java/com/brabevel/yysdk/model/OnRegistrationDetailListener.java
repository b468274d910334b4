/*
 * Receives registration results through one success method for each RegistrationModel call, each
 * given the parsed UserDataBean.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 注册请求结果
 */
public interface OnRegistrationDetailListener extends BaseOnDetailListener {
    void onSuccessOrdinaryRegisterAnAccount(UserDataBean userDataBean);

    void onSuccessRandomRegistration(UserDataBean userDataBean);
}
