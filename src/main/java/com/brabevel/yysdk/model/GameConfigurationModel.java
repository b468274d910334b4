/*
 * Declares the config, heartbeat and popup-check requests, all reporting through one
 * OnGameConfigurationDetailListener. Only the heartbeat needs an access token.
 */
package com.brabevel.yysdk.model;

import java.util.ArrayList;

/**
 * 功  能 : 游戏配置数据层
 */
public interface GameConfigurationModel {

    void loadGameConfiguration(OnGameConfigurationDetailListener listener);

    void loadHeartbeatEvent(String accessToken, OnGameConfigurationDetailListener listener);

    void loadCheckPopup(String type, ArrayList<String> id, OnGameConfigurationDetailListener listener);
}
