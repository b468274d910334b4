// Stand-in for an ad network's reward-video SDK behind YYADs (no real ad network here).
// After init(appId, appKey, rewardVideoId) each show plays at once: show, network/placement report,
// complete, reward, server notify, close. Before init a show answers onError.
package com.brabevel.sdk.demo;

import android.app.Activity;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

import java.util.UUID;

public class DemoAD implements MWADs {

    public static final String NETWORK = "DemoAD";
    private String appId;
    private String rewardVideoId;

    @Override
    public void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        appId = strs.length > 0 ? strs[0] : null;
        rewardVideoId = strs.length > 2 ? strs[2] : "";
    }

    @Override
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        if (appId == null) {
            adCallBack.onError("ad SDK not initialised");
            return;
        }
        // each show gets its own placement order id, used again when the reward is notified
        String placementId = rewardVideoId + "_" + UUID.randomUUID();
        adCallBack.onAdShow();
        adDataCallBack.networkPlacementId(NETWORK, placementId, adDataBean);
        adCallBack.onVideoComplete();
        adCallBack.onReward();
        adDataCallBack.sdkNotify(appId, placementId);
        adCallBack.onAdClose();
    }
}
