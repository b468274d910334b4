/*
 * Turns a resource type and name into an id at runtime, for places that look ids up by string.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;

/**
 * Looks resources up by type and name in the app's own package (0 when absent).
 */
public class MappingDerUtil {

    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
