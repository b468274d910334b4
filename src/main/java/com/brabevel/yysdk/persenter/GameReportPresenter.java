/*
 * Presenter contract for loading the game report into a GameReportView.
 */
package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.GameReportView;

/**
 * 功  能 : 游戏上报
 */
public interface GameReportPresenter {

    void loadGameReport(GameReportView gameReportView);
}
