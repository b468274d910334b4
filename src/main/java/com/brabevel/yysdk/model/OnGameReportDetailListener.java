/*
 * Single success callback for game reporting, added to what BaseOnDetailListener declares.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 游戏上报请求结果
 */
public interface OnGameReportDetailListener extends BaseOnDetailListener {
    void onSuccessGameReport(UserDataBean userDataBean);
}
