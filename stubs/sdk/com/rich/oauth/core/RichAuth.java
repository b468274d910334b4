// Stand-in for the carrier one-tap sign-in SDK (com.rich.oauth, not served on Maven): only what BrabeVelSDK uses.
// It answers as a phone without carrier sign-in unless a test gives it a number (setPhoneNumber):
// then preLogin succeeds and login hands back the carrier's access code for that number.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {

    private static final RichAuth instance = new RichAuth();
    private static String phoneNumber;
    private static String operatorType = "";
    private static String accessCode;

    private String appId;

    private RichAuth() {
    }

    public static RichAuth getInstance() {
        return instance;
    }

    /**
     * The SIM's number, its operator ("1" mobile, "2" unicom, "3" telecom) and the access code the carrier issues
     * for it (the game's server checks the same code with the carrier); a null number for no carrier sign-in.
     */
    public static void setPhoneNumber(String number, String operator, String code) {
        phoneNumber = number;
        accessCode = code;
        operatorType = number == null || operator == null ? "" : operator;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public String getOperatorType(Context context) {
        return operatorType;
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (appId == null) {
            callback.onPreLoginFailure("not initialised");
        } else if (phoneNumber == null) {
            callback.onPreLoginFailure("no carrier sign-in on this phone");
        } else {
            callback.onPreLoginSuccess();
        }
    }

    /**
     * No auth page is shown: the sign-in is confirmed at once.
     */
    public void login(Activity activity, TokenCallback callback, UIConfigBuild uiConfig) {
        if (appId == null || phoneNumber == null) {
            callback.onTokenFailureResult("no carrier sign-in on this phone");
            return;
        }
        callback.onTokenSuccessResult(accessCode, phoneNumber);
    }

    public void closeOauthPage() {
        // no auth page is open in this stand-in
    }
}
