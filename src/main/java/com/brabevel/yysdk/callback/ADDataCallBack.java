package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.ADDataBean;

/**
 * 广告数据回调
 */
public interface ADDataCallBack {

    /**
     * 广告平台与广告位
     */
    void networkPlacementId(String network, String placementId, ADDataBean adDataBean);

    /**
     * 通知 SDK 广告调用成功
     */
    default void sdkNotify(String tokenId, String orderId) {
    }

    /**
     * 广告订单
     */
    default void adOrder(String orderId, String channel) {
    }
}
