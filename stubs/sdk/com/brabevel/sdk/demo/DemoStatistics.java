// Stand-in for a statistics service behind YYStatistics (no real service here): once initialised it
// records every event in the public list EVENTS (each event a map with "event" and its parameters).
package com.brabevel.sdk.demo;

import android.app.Activity;

import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DemoStatistics implements MWStatistics {

    public static final List<HashMap<String, Object>> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private boolean isInit = false;

    @Override
    public void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        isInit = true;
    }

    private void record(String event, HashMap<String, Object> params) {
        // events before init are not recorded, as an unstarted service would drop them
        if (!isInit) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(params);
        map.put("event", event);
        EVENTS.add(map);
    }

    private HashMap<String, Object> params(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Override
    public void pay(String productName, String productId, String payment, boolean success, int amount) {
        record("pay", params("product_name", productName, "product_id", productId, "payment", payment, "success", success, "amount", amount));
    }

    @Override
    public void creatingRole(String roleName) {
        record("creating_role", params("role_name", roleName));
    }

    @Override
    public void levelLog(int level) {
        record("level", params("level", level));
    }

    @Override
    public void action(String action, HashMap<String, Object> params) {
        record(action, params == null ? new HashMap<>() : params);
    }

    @Override
    public void exitGame() {
        record("exit_game", params());
    }

    @Override
    public void registered(String method) {
        record("registered", params("method", method));
    }
}
