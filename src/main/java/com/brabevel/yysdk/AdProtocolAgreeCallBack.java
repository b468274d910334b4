/*
 * Handles the two outcomes of the ad protocol dialog. Agreeing saves consent and hands the pending
 * ad request, with an AdPayUpdateCallBack, to the ad plugin. It then starts ad SDK init. Declining
 * only shows a toast.
 */
package com.brabevel.yysdk;

import android.widget.Toast;

import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.callback.MethodPasserCallBack;

/**
 * 广告协议 同意UI回调
 */
public class AdProtocolAgreeCallBack implements MethodPasserCallBack {
    public final AdProtocolRunnable protocolRunnable;

    public AdProtocolAgreeCallBack(AdProtocolRunnable protocolRunnable) {
        this.protocolRunnable = protocolRunnable;
    }

    /**
     * 同意操作
     */
    @Override
    public void onPass() {
        LogUtil.d("--同意协议");
        /*同意协议设置本地*/
        SharedPreferencesUtil.setADProtocolStatus(true);
        /*开始初始化广告*/
        YYADs.getInstance().protocolAssignment(protocolRunnable.adDataBean, protocolRunnable.adCallBack, new AdPayUpdateCallBack(this));
        // Because consent is now saved, later showRewardVideoAd calls skip the dialog.
        protocolRunnable.sdk.initADSDK(true);
    }

    /**
     * 不同意操作
     */
    @Override
    public void onFail() {
        LogUtil.d("--不同意协议");
        // Declining writes no status, so the next reward-ad request opens the dialog again.
        Toast.makeText(protocolRunnable.sdk.activity, "无广告", Toast.LENGTH_LONG).show();
    }
}
