/*
 * Receives the server's pay-route answer for a non-BrabeVel channel and starts the matching
 * payment. BrabeVelSDK.channelPay creates it with a copy of the order. When the server has to
 * create a channel order, it passes itself to ChannelCreateOrderListener, which reads its public
 * final fields.
 */
package com.brabevel.yysdk;

import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;

/**
 * 渠道支付配置回调，对比是否使用游艺SDK 支付
 */
public class ChannelPayConfigCallBack implements PayView {
    /*游艺SDK*/
    public final BrabeVelSDK sdk;
    /*CP订单号*/
    public final String cpOrderId;
    /*支付金额*/
    public final String amount;
    /*商品参数*/
    public final String goodsId;
    /*商品*/
    public final String goodsName;
    /*角色参数*/
    public final String roleId;
    /*角色*/
    public final String roleName;
    /*服务器参数*/
    public final String serverId;
    /*服务器名称*/
    public final String serverName;
    /*等级*/
    public final int level;
    /*额外参数*/
    public final String extendParams;
    /*游戏支付回调*/
    public final PayStatusCallBack payStatusCallBack;

    /**
     * Every channelPay argument is copied into final fields, so the listener still sees this order
     * if channelPay is called again before the server replies.
     */
    public ChannelPayConfigCallBack(BrabeVelSDK sdk, String cpOrderId, String amount, String goodsId, String goodsName,
                                    String roleId, String roleName, String serverId, String serverName, int level,
                                    String extendParams, PayStatusCallBack payStatusCallBack) {
        this.sdk = sdk;
        this.cpOrderId = cpOrderId;
        this.amount = amount;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.level = level;
        this.extendParams = extendParams;
        this.payStatusCallBack = payStatusCallBack;
    }

    /**
     * brabevel_p 1 routes payment through BrabeVel. sdk.createOrder() reads the SDK's own fields, not
     * this snapshot. Otherwise channel "111" pays directly with the CP order id. Any other channel
     * first has the server create the channel order.
     */
    @Override
    public void addChannelPayConfig(UserDataBean userDataBean) {
/* 使用的是游艺SDK 通道 */
        if (userDataBean.getBrabevel_p() == 1) {
            sdk.createOrder();
        } else {
            UserDataBean sdkUserDataBean;
            /* 使用渠道SDK */
            if ("111".equals(YYChannels.getInstance().sdkChannelNumber())) {
                /* 空用户对象 */
                sdkUserDataBean = new UserDataBean();
                // An empty bean holding only the CP order id. channelOrder's forType 0 and
                // fallback paths then check the CP order id.
                sdkUserDataBean.setOrder_id(cpOrderId);
                // On this path the channel SDK gets null as its user bean and pays against the CP
                // order id.
                YYChannels.getInstance().pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, null, sdk.sdkPayStatusCallBack(sdkUserDataBean, payStatusCallBack));
            }
            /* 使用游艺服务器创建渠道支付订单 */
            else {
                // channelId and channelSonId come from the last channelLogin. The created order
                // comes back to ChannelCreateOrderListener, which reads this object's fields.
                sdk.payPresenter.loadChannelCreateOrder(SharedPreferencesUtil.getToken(), cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, sdk.channelId, sdk.channelSonId, new ChannelCreateOrderListener(this));
            }
        }
    }
}
