/*
 * Callback interface for configuration results: implementers must supply the configuration and
 * popup-check callbacks, while the heartbeat callback defaults to doing nothing.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

public interface OnGameConfigurationDetailListener extends BaseOnDetailListener {
    void onSuccessGameConfiguration(UserDataBean userDataBean);

    default void onSuccessHeartbeatEvent(UserDataBean userDataBean) {

    }

    /**
     * checkingPopup
     */
    void onSuccessCheckPopup(UserDataBean userDataBean);
}
