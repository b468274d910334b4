/*
 * Callback interface for log-reporting results. Each of its seven methods receives a UserDataBean
 * and has an empty default body, so an implementer overrides only the callbacks it needs.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

public interface OnDataLogDetailListener extends BaseOnDetailListener {
    default void onSuccessLoginRoleLog(UserDataBean userDataBean) {

    }

    default void onSuccessDeviceLog(UserDataBean userDataBean) {
    }

    default void onSuccessLevelLog(UserDataBean userDataBean) {
    }

    default void onSuccessQuitLog(UserDataBean userDataBean) {
    }

    default void onSuccessErrorLog(UserDataBean userDataBean) {
    }

    default void onSuccessReportLog(UserDataBean userDataBean) {
    }

    default void onSuccessBatchLevelLog(UserDataBean userDataBean) {
    }
}
