/*
 * Holds the loaded ad plugins and an init flag. A protocolAssignment that arrives before init is
 * parked in three fields and played by init. setADs resets the flag, so after a reload, ads are
 * queued again until the next init.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告分发：激励视频交给第一个广告插件，分享交给所有广告插件。
 */
public class YYADs {

    private static final YYADs instance = new YYADs();
    private final ArrayList<MWADs> ads = new ArrayList<>();
    private boolean isInit = false;
    /**
     * 同意广告协议时等待播放的广告，广告初始化后播放
     */
    private ADDataBean adDataBean;
    private ADCallBack adCallBack;
    private ADDataCallBack adDataCallBack;

    private YYADs() {
    }

    public static YYADs getInstance() {
        return instance;
    }

    public void setADs(List<MWADs> adList) {
        ads.clear();
        ads.addAll(adList);
        isInit = false;
    }

    public void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        // The flag is set only after all plugins finish init, so a plugin that throws leaves
        // isInit false and the pending ad still queued.
        ads.forEach(ad -> ad.init(activity, isDebug, reportData, strs));
        isInit = true;
        if (adDataBean != null) {
            ADDataBean bean = adDataBean;
            // Cleared before playing, so the queued ad plays only once even if init runs again.
            adDataBean = null;
            showRewardVideoAd(bean, adCallBack, adDataCallBack);
        }
    }

    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        if (ads.isEmpty()) {
            // adCallBack must be non-null: with no plugin loaded, the error goes straight to it.
            adCallBack.onError("no ad plug-in");
            return;
        }
        ads.get(0).showRewardVideoAd(adDataBean, adCallBack, adDataCallBack);
    }

    /**
     * 同意广告协议后的广告：广告已初始化则直接播放，否则等初始化后播放
     */
    public void protocolAssignment(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack) {
        if (isInit) {
            showRewardVideoAd(adDataBean, adCallBack, adDataCallBack);
            return;
        }
        // Only one ad can wait: a second call before init replaces the first.
        this.adDataBean = adDataBean;
        this.adCallBack = adCallBack;
        this.adDataCallBack = adDataCallBack;
    }

    public void shareUrl(String baseUrl, String type, String link, String title) {
        ads.forEach(ad -> ad.shareUrl(baseUrl, type, link, title));
    }
}
