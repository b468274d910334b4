// Stand-in for an ad network's reward-video SDK behind YYADs (no real ad network here).
// After init(appId, appKey, rewardVideoId) each show asks the game's SDK for an ad order id
// (BrabeVelChannel.loadADOrder) and then plays at once: show, network/placement report with that
// order id, complete, reward, server notify, close. Before init a show answers onError.
// Shares are recorded in SHARES (base url, type, link, title) instead of being sent.
package com.brabevel.sdk.demo;

import android.app.Activity;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DemoAD implements MWADs {

    public static final String NETWORK = "DemoAD";
    public static final List<String[]> SHARES = Collections.synchronizedList(new ArrayList<>());
    private String appId;

    @Override
    public void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        appId = strs.length > 0 ? strs[0] : null;
    }

    @Override
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        if (appId == null) {
            adCallBack.onError("ad SDK not initialised");
            return;
        }
        BrabeVelChannel.getInstance().loadADOrder(new ADDataCallBack() {
            @Override
            public void networkPlacementId(String network, String placementId, ADDataBean bean) {
            }

            @Override
            public void adOrder(String orderId, String channel) {
                adCallBack.onAdShow();
                adDataCallBack.networkPlacementId(NETWORK, orderId, adDataBean);
                adCallBack.onVideoComplete();
                adCallBack.onReward();
                adDataCallBack.sdkNotify(appId, orderId);
                adCallBack.onAdClose();
            }
        });
    }

    @Override
    public void shareUrl(String baseUrl, String type, String link, String title) {
        SHARES.add(new String[]{baseUrl, type, link, title});
    }
}
