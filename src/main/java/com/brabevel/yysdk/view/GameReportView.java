/*
 * View side of the game report, handed the resulting UserDataBean.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 功  能 : 游戏上报
 */
public interface GameReportView extends BaseView {

    void addGameReport(UserDataBean dataBean);
}
