// Stand-in router: registers the stand-in statistics service DemoStatistics with the plugin host.
package com.brabevel.sdk.routers;

import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.sdk.demo.DemoStatistics;

import java.util.HashMap;

public class BrabeVelChannel_DemoStatisticsRouters implements IRouteLoad {

    @Override
    public void onInitADs(HashMap<String, Object> adSet) {
    }

    @Override
    public void onInitChannels(HashMap<String, Object> channelSet) {
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statisticsSet) {
        statisticsSet.put("DemoStatistics", new DemoStatistics());
    }
}
