/*
 * Declares the same three requests as GameConfigurationModel, each taking a GameConfigurationView
 * where the model takes a listener.
 */
package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.GameConfigurationView;

import java.util.ArrayList;

/**
 * 功  能 : 游戏配置
 */
public interface GameConfigurationPresenter {

    void loadGameConfiguration(GameConfigurationView gameConfigurationView);

    void loadHeartbeatEvent(String accessToken, GameConfigurationView gameConfigurationView);

    void loadCheckPopup(String type, ArrayList<String> id, GameConfigurationView gameConfigurationView);
}
