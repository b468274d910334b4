/*
 * shareUrl defaults to a no-op, so ad plugins without sharing can ignore the shares YYADs sends to
 * every ad plugin.
 */
package com.brabevel.sdk.base;

import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;

/**
 * 广告插件
 */
public interface MWADs extends MWPlugin {

    void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack, ADDataCallBack adDataCallBack);

    default void shareUrl(String baseUrl, String type, String link, String title) { }
}
