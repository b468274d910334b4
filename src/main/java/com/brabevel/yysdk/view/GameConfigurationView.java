/*
 * Game configuration, heartbeat and popup-check callbacks that implementers must provide; only the
 * popup-check failure has an empty default.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 功  能 : 游戏配置
 */
public interface GameConfigurationView extends BaseView {
    void addGameConfiguration(UserDataBean dataBean);
    void addHeartbeatEvent(UserDataBean dataBean);
    void addCheckPopup(UserDataBean dataBean);

    default void checkPopupOnFailure(){

    }
}
