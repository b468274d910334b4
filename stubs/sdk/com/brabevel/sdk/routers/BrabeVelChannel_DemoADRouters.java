// Stand-in router: registers the stand-in ad network DemoAD with the plugin host.
package com.brabevel.sdk.routers;

import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.sdk.demo.DemoAD;

import java.util.HashMap;

public class BrabeVelChannel_DemoADRouters implements IRouteLoad {

    @Override
    public void onInitADs(HashMap<String, Object> adSet) {
        adSet.put("DemoAD", new DemoAD());
    }

    @Override
    public void onInitChannels(HashMap<String, Object> channelSet) {
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statisticsSet) {
    }
}
