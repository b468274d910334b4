/*
 * Receives pay results through one success method per PayModel call, each given the parsed
 * UserDataBean. An implementation can tell which request answered by which method is called.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 支付请求结果
 */
public interface OnPayDetailListener extends BaseOnDetailListener {
    void onSuccessChannelPayConfig(UserDataBean userDataBean);

    void onSuccessCheckingOrder(UserDataBean userDataBean);

    void onSuccessCreateOrder(UserDataBean userDataBean);

    void onSuccessChannelCreateOrder(UserDataBean userDataBean);

    void onSuccessChannelOrderVerification(UserDataBean userDataBean);

    void onSuccessPlatformCurrencyPayment(UserDataBean userDataBean);

    void onSuccessPullUpPayment(UserDataBean userDataBean);

    void onSuccessQRCodePullUpPayment(UserDataBean userDataBean);

    /**
     * These four ad methods match PayModel's adPayOrder, adPayOrderSDKNotify, adPayOrderUpdate and
     * adPayOrderUpdateAppId.
     */
    void onSuccessADPayOrder(UserDataBean userDataBean);

    void onSuccessADPaySDKNotify(UserDataBean userDataBean);

    void onSuccessADPayOrderUpdate(UserDataBean userDataBean);

    void onSuccessADPayOrderUpdateAppId(UserDataBean userDataBean);
}
