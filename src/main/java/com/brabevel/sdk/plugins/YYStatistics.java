/*
 * Broadcasts each statistics event to every plugin in registration order; with none loaded, each
 * call does nothing. Calls run synchronously, and an exception from one plugin stops the ones
 * after it.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;

import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据统计分发：每个事件交给所有统计插件。
 */
public class YYStatistics {

    private static final YYStatistics instance = new YYStatistics();
    private final ArrayList<MWStatistics> statistics = new ArrayList<>();

    private YYStatistics() {
    }

    public static YYStatistics getInstance() {
        return instance;
    }

    public void setStatistics(List<MWStatistics> statisticsList) {
        statistics.clear();
        // YYSDK.loadRouters replaces the whole list on each load.
        statistics.addAll(statisticsList);
    }

    public void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        // Each plugin receives the game's ReportData to report through.
        statistics.forEach(s -> s.init(activity, isDebug, reportData, strs));
    }

    public void pay(String productName, String productId, String payment, boolean success, int amount) {
        statistics.forEach(s -> s.pay(productName, productId, payment, success, amount));
    }

    public void creatingRole(String roleName) {
        statistics.forEach(s -> s.creatingRole(roleName));
    }

    public void levelLog(int level) {
        statistics.forEach(s -> s.levelLog(level));
    }

    public void action(String action, HashMap<String, Object> params) {
        // The same params map goes to every plugin, so changes one plugin makes to it are seen by
        // the next.
        statistics.forEach(s -> s.action(action, params));
    }

    public void exitGame() {
        statistics.forEach(s -> s.exitGame());
    }

    public void registered(String method) {
        statistics.forEach(s -> s.registered(method));
    }
}
