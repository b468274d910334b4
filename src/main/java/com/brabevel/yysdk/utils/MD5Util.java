/*
 * Signs a sorted parameter map by joining its non-empty entries with the shared key into one
 * string and returning that string's MD5 digest as lowercase hex.
 */
package com.brabevel.yysdk.utils;

import android.text.TextUtils;

import com.brabevel.sdk.utils.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class MD5Util {
    /**
     * Public and mutable; md5 reads whatever value it holds at call time, so changing it changes
     * every later signature.
     */
    public static String key = "1";
    /**
     * Entries come out in TreeMap key order as key=value, each followed by &, with null or
     * empty-string values skipped; e.g. {b=2, a=1, c=""} with key K gives a=1&b=2&K.
     */
    private static String dataTransformation(TreeMap<String, Object> treeMap, String signKey) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
            if (entry.getValue() != null && !"".equals(entry.getValue())) {
                builder.append(entry.toString());
                builder.append("&");
            }
        }
        // log before the signing key is appended
        LogUtil.i("register："+builder.toString());
        builder.append(signKey);
        return builder.toString();
    }

    public static  String md5(SortedMap<String,Object> map){
        // The cast accepts only a TreeMap; any other SortedMap implementation throws
        // ClassCastException here.
        String values = dataTransformation((TreeMap<String, Object>) map, key);
        String result = "";
        if(TextUtils.isEmpty(values))return  result;
        try {
            StringBuilder builder = new StringBuilder();
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] md5 = messageDigest.digest(values.getBytes());
            for (byte b : md5) {
                // Masking gives 0 to 255 and the zero pad keeps two digits per byte, e.g. 0x0A
                // becomes 0a, so a digest is always 32 characters.
                int i = b & 0xFF;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }

            result= builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
