package com.brabevel.yysdk.base;

/**
 * 请求失败回调
 */
public interface BaseOnDetailListener {

    /**
     * @param type    请求类型
     * @param code    错误码
     * @param message 错误信息
     */
    void onFailure(int type, int code, String message);
}
