// Stand-in for the carrier one-tap sign-in SDK (com.rich.oauth, not served on Maven): only what BrabeVelSDK uses.
package com.rich.oauth.callback;

public interface PreLoginCallback {

    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
