package com.brabevel.yysdk.constant;

/**
 * 游戏商城功能类型
 */
public enum FunctionType {
    /**
     * 商城
     */
    STORE,
    /**
     * 充值
     */
    TOPUP
}
