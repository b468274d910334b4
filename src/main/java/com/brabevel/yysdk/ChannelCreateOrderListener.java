/*
 * Receives the server's channel order creation result and starts the channel SDK payment. That
 * payment uses the server's order id and product id, with the rest of the order from the parent
 * ChannelPayConfigCallBack. The game callback is wrapped so that verification goes back through
 * the SDK.
 */
package com.brabevel.yysdk;

import com.brabevel.yysdk.view.PayView;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 渠道支付 回调
 */
class ChannelCreateOrderListener implements PayView {
    final ChannelPayConfigCallBack parent;

    ChannelCreateOrderListener(ChannelPayConfigCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void addChannelCreateOrder(UserDataBean userDataBean) {
        // The game's cpOrderId and goodsId are replaced by the server's order id and product id.
        YYChannels.getInstance().pay(userDataBean.getOrder_id(), parent.amount, userDataBean.getProductId(), parent.goodsName,
                parent.roleId, parent.roleName, parent.serverId, parent.serverName, parent.level, parent.extendParams, userDataBean,
                parent.sdk.sdkPayStatusCallBack(userDataBean, parent.payStatusCallBack));
    }
}
