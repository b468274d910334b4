/*
 * Payment result callbacks for creating and checking orders, starting payment, platform-currency,
 * AD and channel orders, QR-code payment and verification. Each is an empty default that receives
 * the parsed UserDataBean, except orderFailed, which takes no data. Implementers override only the
 * steps their screen drives.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 功  能 : 支付
 */
public interface PayView extends BaseView {

    default void addCreateOrder(UserDataBean dataBean) {
    }

    default void addCheckingOrder(UserDataBean dataBean){

    }

    default void addPullUpPayment(UserDataBean dataBean){

    }

    default void addPlatformCurrencyPayment(UserDataBean dataBean){

    }

    default void addADPayOrder(UserDataBean dataBean) {

    }

    default void addADPayOrderUpdate(UserDataBean dataBean) {

    }

    default void addChannelPayConfig(UserDataBean dataBean){

    }

    default void addChannelCreateOrder(UserDataBean dataBean){

    }

    default void addQRCodePullUpPayment(UserDataBean dataBean){

    }

    default void addChannelOrderVerification(UserDataBean dataBean){

    }

    default void orderFailed(){

    }
    default void addADPaySDKNotify(UserDataBean dataBean) {

    }
}
