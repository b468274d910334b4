/*
 * Reads named app settings straight from the manifest meta-data through PhoneParameterUtils, with
 * nothing cached.
 */
package com.brabevel;

import android.content.Context;

import com.brabevel.yysdk.utils.PhoneParameterUtils;

/**
 * Named settings of the app, read from the manifest meta-data ("" when absent).
 */
public class PrefsUtil {
    private final Context context;

    private PrefsUtil(Context context) {
        this.context = context;
    }

    /**
     * Builds a new wrapper on every call; it holds only the context, so callers may keep it or
     * drop it freely.
     */
    public static PrefsUtil getInstance(Context context) {
        return new PrefsUtil(context);
    }

    /**
     * Same as getInstance.
     */
    public static PrefsUtil getPrefs(Context context) {
        return getInstance(context);
    }

    public String getString(String name) {
        return PhoneParameterUtils.getMetaData(context, name);
    }
}
