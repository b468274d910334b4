/*
 * Receives one boolean saying whether the server can be entered.
 */
package com.brabevel.yysdk.callback;

/**
 * 服务器是否可以进入
 */
public interface ServerCanEnterCallBack {

    void canEnterListen(boolean canEnter);
}
