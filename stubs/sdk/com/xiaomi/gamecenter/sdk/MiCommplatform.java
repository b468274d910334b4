// Stand-in for the Xiaomi game-center SDK (not served on Maven): only what com.brabevel.other.sdk uses.
// Login signs in a Mi account (uid, session id) made up per login; pay answers unpaid
// (-18003) and exit answers 10001 unless a test sets the next answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {

    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_NOT_AGREED = -102;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILURE = -18003;
    public static final int EXIT = 10001;

    private static final MiCommplatform instance = new MiCommplatform();
    private static Integer nextPayCode;
    private static Integer nextExitCode;

    private boolean userAgreed = false;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /**
     * The answer of the next miUniPay only (e.g. PAY_SUCCESS); afterwards pay answers unpaid again.
     */
    public static void setNextPayCode(int code) {
        nextPayCode = code;
    }

    /**
     * The answer of the next miAppExit only; afterwards exit answers EXIT again.
     */
    public static void setNextExitCode(int code) {
        nextExitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed) {
            listener.finishLoginProcess(LOGIN_NOT_AGREED, null);
            return;
        }
        listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo(String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L)), UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        int code = nextPayCode != null ? nextPayCode : PAY_FAILURE;
        nextPayCode = null;
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = nextExitCode != null ? nextExitCode : EXIT;
        nextExitCode = null;
        listener.onExit(code);
    }
}
