/*
 * Shows the ad protocol dialog for a pending reward-ad request. BrabeVelSDK posts this runnable to
 * the UI thread when consent is missing. The dialog reports to an AdProtocolAgreeCallBack, which
 * reads this runnable's sdk, ad bean and ad callback.
 */
package com.brabevel.yysdk;

import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.ProtocolDialog;

/**
 * 广告协议弹窗 任务
 */
public class AdProtocolRunnable implements Runnable {
    public final BrabeVelSDK sdk;
    public final ADDataBean adDataBean;
    public final ADCallBack adCallBack;

    public AdProtocolRunnable(BrabeVelSDK sdk, ADDataBean adDataBean, ADCallBack adCallBack) {
        this.sdk = sdk;
        this.adDataBean = adDataBean;
        this.adCallBack = adCallBack;
    }

    @Override
    public void run() {
        /*广告协议对话框*/
        ProtocolDialog protocolDialog = new ProtocolDialog(sdk.activity, sdk.activity, MappingDerUtil.getResource(sdk.activity, "style", "common_dialog"));
        // The dialog content comes from sdk.adPrivacy, and the answer goes to a new agree callback
        // bound to this request.
        protocolDialog.show(sdk.adPrivacy, new AdProtocolAgreeCallBack(this));
    }
}
