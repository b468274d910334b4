/*
 * Declares the log uploads for device, role entry, quit, level, custom report, batched levels and
 * errors. Each one reports through an OnDataLogDetailListener.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功  能 : 数据日志数据层
 */
public interface DataLogModel {

    /**
     * loadDeviceLog takes only the listener, while the role, quit, level and report logs need an
     * access token.
     */
    void loadDeviceLog(OnDataLogDetailListener listener);

    void loadLoginRoleLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime, OnDataLogDetailListener listener);

    void loadQuitLog(String accessToken, OnDataLogDetailListener listener);

    void loadLevelLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, OnDataLogDetailListener listener);

    void loadReport(String accessToken, HashMap<String, String> data, OnDataLogDetailListener listener);

    /**
     * The batch and error uploads take whole lists instead of a token.
     */
    void loadBatchLevelLog(ArrayList<LevelDataBean> data, int type, OnDataLogDetailListener listener);

    void loadErrorLog(ArrayList<ErrorDataBean> data, OnDataLogDetailListener listener);
}
