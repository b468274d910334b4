// Stand-in for the carrier one-tap sign-in SDK (com.rich.oauth, not served on Maven): only what BrabeVelSDK uses.
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {

    public static void e(String msg) {
        Log.e("RichAuth", msg);
    }
}
