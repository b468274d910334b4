// Stand-in for the Xiaomi game-center SDK (not served on Maven): only what com.brabevel.other.sdk uses.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

    /**
     * 10001: 用户确认退出
     */
    void onExit(int code);
}
