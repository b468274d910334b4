/*
 * Reports which ad network and placement served a reward ad by sending an ad order update to the
 * server. The update carries the saved token, the user id and the order details from the
 * ADDataBean. It goes through the SDK's payPresenter, which is reached via the agree callback's
 * runnable.
 */
package com.brabevel.yysdk;

import com.brabevel.yysdk.base.BaseSDKAttributes;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADDataCallBack;

/**
 * 广告信息回调 更新广告订单
 */
public class AdPayUpdateCallBack implements ADDataCallBack {
    public final AdProtocolAgreeCallBack agreeCallBack;

    public AdPayUpdateCallBack(AdProtocolAgreeCallBack agreeCallBack) {
        this.agreeCallBack = agreeCallBack;
    }

    /**
     * Called by the ad plugin after the user agrees to the protocol. The SDK instance is passed as
     * the view that receives the update result.
     */
    @Override
    public void networkPlacementId(String network, String placementId, ADDataBean adDataBean) {
        //广告包名请求
        agreeCallBack.protocolRunnable.sdk.payPresenter.loadADPayOrderUpdate(SharedPreferencesUtil.getToken(), network, BaseSDKAttributes.uId,
                adDataBean.getCp_order_id(), adDataBean.getGoods_id(), adDataBean.getGoods_name(), adDataBean.getRole_id(),
                adDataBean.getRole_name(), adDataBean.getServer_id(), adDataBean.getServer_name(), adDataBean.getLevel(),
                adDataBean.getExtendParams(), placementId, agreeCallBack.protocolRunnable.sdk);
    }
}
