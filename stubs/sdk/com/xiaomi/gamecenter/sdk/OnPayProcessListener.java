// Stand-in for the Xiaomi game-center SDK (not served on Maven): only what com.brabevel.other.sdk uses.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    /**
     * 0 购买成功，-18003 购买失败，-18004 取消购买，-18006 处理中
     */
    void finishPayProcess(int code);
}
