/*
 * Presenter contract for payment: creating orders of its own or through a channel, updating and
 * checking them, reading the channel pay config and starting a payment by pay type or QR code.
 * Every call except loadChannelOrderVerification takes an access token, and results go back
 * through the PayView passed in.
 */
package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.PayView;

/**
 * 功  能 : 支付
 */
public interface PayPresenter {

    void loadADPayOrder(String accessToken, PayView payView);

    void loadADPayOrderSDKNotify(String accessToken, String appId, String orderId, PayView payView);

    /**
     * Carries the same goods, role, server, level and extendParams fields as loadCreateOrder,
     * without amount, plus appId, cpUid and orderId.
     */
    void loadADPayOrderUpdate(String accessToken, String appId, String cpUid, String cpOrderId, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, String orderId, PayView payView);

    void loadADPayOrderUpdateAppId(String accessToken, String orderId, String data, PayView payView);

    /**
     * Same fields as loadCreateOrder plus channelId and channelSonId, the pair that also keys
     * loadChannelLogin and loadChannelOrderVerification.
     */
    void loadChannelCreateOrder(String accessToken, String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, String channelId, String channelSonId, PayView payView);

    void loadChannelOrderVerification(String channelId, String channelSonId, String data, String orderId, PayView payView);

    void loadChannelPayConfig(String accessToken, PayView payView);

    void loadCheckingOrder(String accessToken, String orderId, PayView payView);

    void loadCreateOrder(String accessToken, String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayView payView);

    void loadPlatformCurrencyPayment(String accessToken, String orderId, String payType, PayView payView);

    void loadPullUpPayment(String accessToken, String orderId, String payType, PayView payView);

    void loadQRCodePullUpPayment(String accessToken, String orderId, String payCodeType, PayView payView);
}
