/*
 * Loads the plugins and fans out Application, agreement and lifecycle calls to them.
 * onAppAttachBaseContext must come first, because every other dispatch iterates plugins, and that
 * list stays empty until then. The plugins are also handed to the YYChannels, YYADs and
 * YYStatistics singletons, which the init methods here call by type. Dispatch order is channels,
 * then ads, then statistics, each group in the order the routers added them.
 */
package com.brabevel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.MWPlugin;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 插件宿主：加载 manifest 中 BRABEVEL_ROUTERS 列出的路由，把渠道 / 广告 / 统计插件交给
 * YYChannels / YYADs / YYStatistics，并把 Application、初始化、协议和生命周期回调分发给插件。
 */
public class YYSDK {

    private static final YYSDK instance = new YYSDK();
    /**
     * 所有路由加载的插件
     */
    private final ArrayList<MWPlugin> plugins = new ArrayList<>();

    private YYSDK() {
    }

    public static YYSDK getInstance() {
        return instance;
    }

    /**
     * 按逗号分隔的路由类名（重新）加载插件，加载失败的路由跳过
     */
    public void loadRouters(String routers) {
        // A LinkedHashMap keeps one plugin per key, in the order keys were first added, and that
        // becomes the dispatch order.
        LinkedHashMap<String, Object> channelSet = new LinkedHashMap<>();
        LinkedHashMap<String, Object> adSet = new LinkedHashMap<>();
        LinkedHashMap<String, Object> statisticsSet = new LinkedHashMap<>();
        // An unset list loads nothing: null skips the loop, and a blank string splits into one
        // blank name that is skipped.
        if (routers != null) {
            // Example: "a.R1, b.R2," gives "a.R1" and " b.R2" (the trailing empty part is
            // dropped), and each name is trimmed before loading.
            for (String name : routers.split(",")) {
                if (name.trim().isEmpty()) {
                    continue;
                }
                try {
                    // Each router needs an accessible no-argument constructor and must be an
                    // IRouteLoad. A missing class, a failing constructor or a failed cast is
                    // caught and skips only this router.
                    IRouteLoad routeLoad = (IRouteLoad) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                    // If a later call throws, whatever this router already put in the earlier sets
                    // stays loaded.
                    routeLoad.onInitChannels(channelSet);
                    routeLoad.onInitADs(adSet);
                    routeLoad.onInitStatistics(statisticsSet);
                } catch (Exception e) {
                    Log.e("BRABEVEL_SDK", "YYSDK| router " + name + " not loaded: " + e);
                }
            }
        }
        ArrayList<MWChannels> channels = new ArrayList<>();
        ArrayList<MWADs> ads = new ArrayList<>();
        ArrayList<MWStatistics> statistics = new ArrayList<>();
        // A value that is not of the matching interface throws ClassCastException here, and the
        // per-router catch does not cover it.
        for (Object o : channelSet.values()) channels.add((MWChannels) o);
        for (Object o : adSet.values()) ads.add((MWADs) o);
        for (Object o : statisticsSet.values()) statistics.add((MWStatistics) o);
        // Clearing first makes a reload replace the plugins instead of appending to them.
        plugins.clear();
        plugins.addAll(channels);
        plugins.addAll(ads);
        // An object placed in more than one set is listed once per set, so it gets each callback
        // that many times.
        plugins.addAll(statistics);
        YYChannels.getInstance().setChannels(channels);
        YYADs.getInstance().setADs(ads);
        YYStatistics.getInstance().setStatistics(statistics);
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        // Whatever this load finds is all that the attachBaseContext fan-out below, and every
        // later dispatch, will reach.
        loadRouters(PhoneParameterUtils.getMetaData(base, "BRABEVEL_ROUTERS"));
        plugins.forEach(plugin -> plugin.attachBaseContext(application));
    }

    public void onApplicationInit(Application application, String... strs) {
        // Goes to every plugin, unlike the init methods below, which each reach one plugin type.
        plugins.forEach(plugin -> plugin.onApplicationInit(application, strs));
    }

    public void initChannels(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        // Initialises only router channels, not the fallback set through addYyChannels.
        YYChannels.getInstance().init(activity, isDebug, reportData, strs);
    }

    public void initAD(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        // Also plays a reward ad that protocolAssignment queued before this init.
        YYADs.getInstance().init(activity, isDebug, reportData, strs);
    }

    public void initStatistics(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        YYStatistics.getInstance().init(activity, isDebug, reportData, strs);
    }

    public void agreementStatus(boolean isAgree) {
        plugins.forEach(plugin -> plugin.agreementStatus(isAgree));
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Runs synchronously; an exception from one plugin stops the plugins after it from seeing
        // the call.
        plugins.forEach(plugin -> plugin.onCreate(activity, savedInstanceState));
    }

    public void onStart(Activity activity) {
        plugins.forEach(plugin -> plugin.onStart(activity));
    }

    public void onReStart(Activity activity) {
        plugins.forEach(plugin -> plugin.onReStart(activity));
    }

    public void onResume(Activity activity) {
        plugins.forEach(plugin -> plugin.onResume(activity));
    }

    public void onPause(Activity activity) {
        plugins.forEach(plugin -> plugin.onPause(activity));
    }

    public void onStop(Activity activity) {
        plugins.forEach(plugin -> plugin.onStop(activity));
    }

    public void onDestroy(Activity activity) {
        plugins.forEach(plugin -> plugin.onDestroy(activity));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        plugins.forEach(plugin -> plugin.onActivityResult(requestCode, resultCode, data));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        plugins.forEach(plugin -> plugin.onConfigurationChanged(newConfig));
    }

    public void onNewIntent(Intent intent) {
        plugins.forEach(plugin -> plugin.onNewIntent(intent));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        plugins.forEach(plugin -> plugin.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        plugins.forEach(plugin -> plugin.onRestoreInstanceState(savedInstanceState));
    }

    public void onSaveInstanceState(Bundle outState) {
        plugins.forEach(plugin -> plugin.onSaveInstanceState(outState));
    }
}
