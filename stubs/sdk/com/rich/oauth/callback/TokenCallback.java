// Stand-in for the carrier one-tap sign-in SDK (com.rich.oauth, not served on Maven): only what BrabeVelSDK uses.
package com.rich.oauth.callback;

public interface TokenCallback {

    void onBackPressedListener();

    void onOtherLoginWayResult();

    void onTokenSuccessResult(String accessCode, String number);

    void onTokenFailureResult(String message);
}
