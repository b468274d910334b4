/*
 * Declares the pay requests: reading the channel pay config, creating and checking orders, paying
 * by platform currency, direct pull-up or QR code, and the ad order steps. Every method reports
 * through an OnPayDetailListener, which has one success method for each call here.
 */
package com.brabevel.yysdk.model;

/**
 * 功  能 : 支付数据层
 */
public interface PayModel {

    void channelPayConfig(String accessToken, OnPayDetailListener listener);

    void checkingOrder(String accessToken, String order_id, OnPayDetailListener listener);

    /**
     * createOrder and channelCreateOrder take the same order and role arguments; the channel
     * version adds channel_id and channel_son_id.
     */
    void createOrder(String accessToken, String cp_order_id, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, OnPayDetailListener onPayDetailListener);

    void channelCreateOrder(String accessToken, String cp_order_id, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, String channel_id, String channel_son_id, OnPayDetailListener onPayDetailListener);

    /**
     * This is the only call here without an access token; it takes channel ids, raw data and the
     * order id instead.
     */
    void channelOrderVerification(String channelId, String channelSonId, String data, String orderId, OnPayDetailListener listener);

    void platformCurrencyPayment(String accessToken, String order_id, String pay_type, OnPayDetailListener listener);

    void pullUpPayment(String accessToken, String order_id, String pay_type, OnPayDetailListener listener);

    void qrCodePullUpPayment(String accessToken, String order_id, String pay_code_type, OnPayDetailListener listener);

    void adPayOrder(String accessToken, OnPayDetailListener listener);

    void adPayOrderSDKNotify(String accessToken, String appId, String orderId, OnPayDetailListener listener);

    /**
     * Repeats the order and role arguments of createOrder and adds appId, cpUid and the orderId.
     */
    void adPayOrderUpdate(String accessToken, String appId, String cpUid, String cpOrderId, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, String orderId, OnPayDetailListener listener);

    void adPayOrderUpdateAppId(String accessToken, String orderId, String data, OnPayDetailListener onPayDetailListener);
}
