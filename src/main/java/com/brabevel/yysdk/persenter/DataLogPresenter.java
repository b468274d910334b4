/*
 * Declares log uploads from the caller's side. Unlike DataLogModel, loadReport takes an event name
 * instead of a token, loadDeviceLog takes a deviceId, loadErrorLog takes nothing, and loadLevelLog
 * adds an extend string.
 */
package com.brabevel.yysdk.persenter;

import java.util.HashMap;

/**
 * 功  能 : 数据日志
 */
public interface DataLogPresenter {

    /**
     * 批量上传本地等级日志
     */
    void loadBatchLevelLog(int type);

    void loadDeviceLog(String deviceId);

    void loadErrorLog();

    void loadLevelLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, String extend);

    void loadLoginRoleLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime);

    void loadQuitLog(String accessToken);

    void loadReport(String eventName, HashMap<String, String> data);
}
