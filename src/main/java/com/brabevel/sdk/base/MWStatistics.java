/*
 * A statistics plugin; all its methods are abstract, and YYStatistics passes each event to every
 * registered plugin in turn.
 */
package com.brabevel.sdk.base;

import java.util.HashMap;

/**
 * 数据统计插件
 */
public interface MWStatistics extends MWPlugin {

    void pay(String productName, String productId, String payment, boolean success, int amount);

    void creatingRole(String roleName);

    void levelLog(int level);

    void action(String action, HashMap<String, Object> params);

    void exitGame();

    void registered(String method);
}
