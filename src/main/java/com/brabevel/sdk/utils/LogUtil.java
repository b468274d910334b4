/*
 * Keeps two static flags: debug gates every log call, and logOpen records a local override.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK 日志开关：服务器配置通过 setDebug(boolean) 打开或关闭，
 * 可调试的包在 Application 中 setDebug(context, true) 后日志强制打开（isLogOpen）。
 */
public class LogUtil {

    private static final String TAG = "BRABEVEL_SDK";
    /**
     * 当前是否输出日志
     */
    private static boolean debug = false;
    /**
     * 本地强制打开日志
     */
    private static boolean logOpen = false;

    public static void setDebug(boolean isDebug) {
        // Leaves logOpen unchanged.
        debug = isDebug;
    }

    /**
     * 只有可调试（debuggable）的包才能在本地强制打开日志
     */
    public static void setDebug(Context context, boolean isDebug) {
        // Example: isDebug true on a release build, where FLAG_DEBUGGABLE is clear, gives logOpen
        // false but still sets debug to true.
        logOpen = isDebug && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debug = isDebug;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static boolean isLogOpen() {
        return logOpen;
    }

    public static void d(String msg) {
        // Only debug is checked here, not logOpen.
        if (debug) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (debug) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }
}
