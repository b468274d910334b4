/*
 * Declares one game-report request that answers through OnGameReportDetailListener.
 */
package com.brabevel.yysdk.model;

/**
 * 功  能 : 游戏上报数据层
 */
public interface GameReportModel {

    void loadGameReport(OnGameReportDetailListener listener);
}
