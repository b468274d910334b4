/*
 * YYSDK calls the three methods on a fresh instance, in the order channels, ADs, statistics.
 */
package com.brabevel.sdk.connector;

import java.util.HashMap;

/**
 * 插件路由：YYSDK 按 manifest 中 BRABEVEL_ROUTERS 列出的类名创建它，
 * 由它把自己的渠道 / 广告 / 统计插件放进对应的集合。
 */
public interface IRouteLoad {

    void onInitADs(HashMap<String, Object> adSet);

    void onInitChannels(HashMap<String, Object> channelSet);

    void onInitStatistics(HashMap<String, Object> statisticsSet);
}
