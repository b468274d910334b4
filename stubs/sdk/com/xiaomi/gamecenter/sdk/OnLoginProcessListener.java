// Stand-in for the Xiaomi game-center SDK (not served on Maven): only what com.brabevel.other.sdk uses.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    /**
     * code 0: 登录成功
     */
    void finishLoginProcess(int code, MiAccountInfo miAccountInfo);
}
