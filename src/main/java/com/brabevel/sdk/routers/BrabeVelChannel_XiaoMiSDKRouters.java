/*
 * Registers a new XiaoMiSDK under the key "XiaoMiSDK" in the channel set; the ad and statistics
 * sets are left untouched.
 */
package com.brabevel.sdk.routers;

import com.brabevel.other.sdk.XiaoMiSDK;
import com.brabevel.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class BrabeVelChannel_XiaoMiSDKRouters implements IRouteLoad {

    @Override
    public void onInitADs(HashMap<String, Object> adSet) {

    }

    @Override
    public void onInitChannels(HashMap<String, Object> channelSet) {
        channelSet.put("XiaoMiSDK", new XiaoMiSDK());
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statisticsSet) {
    }
}
