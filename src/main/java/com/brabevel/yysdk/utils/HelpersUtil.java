/*
 * Tests by name whether a class can be loaded, returning false instead of throwing when it cannot.
 */
package com.brabevel.yysdk.utils;

public class HelpersUtil {

    /**
     * Whether a class of that full name is in the build.
     */
    public static boolean isClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
