/*
 * Holds one static SharedPreferences file and a shared editor, with typed getters and setters for
 * token, order, protocol, popup and account state. init must run before any other method, because
 * every accessor dereferences the static fields it sets. Each setter writes one key and applies it
 * asynchronously. The recent-account list is stored as a single LinkedHashMap string through
 * SerializationUtil and holds at most five accounts, the most recent last.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brabevel.yysdk.bean.AccountDataBean;

import java.util.LinkedHashMap;

public class SharedPreferencesUtil {

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Calling init again replaces both the preferences handle and the editor used by all later
     * calls.
     */
    public static void init(Activity activity) {
        sharedPreferences = activity.getSharedPreferences("BrabeVelData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static String getToken() {
        return sharedPreferences.getString("token", "");
    }

    public static void setToken(String token) {
        editor.putString("token", token);
        editor.apply();
    }

    public static String getOrderId() {
        return sharedPreferences.getString("orderId", "");
    }

    public static void setOrderId(String orderId) {
        editor.putString("orderId", orderId);
        editor.apply();
    }

    /**
     * Defaults to true when never stored, as do gamePortRequest and protocolFirstShow; the other
     * flags here default to false.
     */
    public static boolean getPermissionStatus() {
        return sharedPreferences.getBoolean("permissionStatus", true);
    }

    public static void setPermissionStatus(boolean permissionStatus) {
        editor.putBoolean("permissionStatus", permissionStatus);
        editor.apply();
    }

    public static boolean getShowVoucherStatus() {
        return sharedPreferences.getBoolean("VoucherStatus", false);
    }

    public static void setShowVoucherStatus(boolean showVoucherStatus) {
        editor.putBoolean("VoucherStatus", showVoucherStatus);
        editor.apply();
    }

    /**
     * Only one role id is stored, so this is true only for the role last passed to
     * setShowRedEnvelopeStatus; e.g. after storing "r1", asking for "r2" gives false.
     */
    public static boolean getShowRedEnvelopeStatus(String roleId) {
        String storeRoleId = sharedPreferences.getString("roleIdRedEnvelopeStatus", "");
        return storeRoleId.equals(roleId);
    }

    public static void setShowRedEnvelopeStatus(String roleId) {
        editor.putString("roleIdRedEnvelopeStatus", roleId);
        editor.apply();
    }

    public static boolean getGamePort() {
        return sharedPreferences.getBoolean("gamePort", false);
    }

    public static void setGamePort(Boolean gamePort) {
        editor.putBoolean("gamePort", gamePort);
        editor.apply();
    }

    public static boolean getGamePortRequest() {
        return sharedPreferences.getBoolean("gamePortRequest", true);
    }

    public static void setGamePortRequest(Boolean gamePortRequest) {
        editor.putBoolean("gamePortRequest", gamePortRequest);
        editor.apply();
    }

    public static boolean getProtocolStatus() {
        return sharedPreferences.getBoolean("protocolStatus", false);
    }

    public static void setProtocolStatus(boolean protocolStatus) {
        editor.putBoolean("protocolStatus", protocolStatus);
        editor.apply();
    }

    public static boolean getADProtocolStatus() {
        return sharedPreferences.getBoolean("adProtocolStatus", false);
    }

    public static void setADProtocolStatus(boolean adProtocolStatus) {
        editor.putBoolean("adProtocolStatus", adProtocolStatus);
        editor.apply();
    }

    public static boolean getRegisterProtocolStatus() {
        return sharedPreferences.getBoolean("registerProtocolStatus", false);
    }

    public static void setRegisterProtocolStatus(boolean registerProtocolStatus) {
        editor.putBoolean("registerProtocolStatus", registerProtocolStatus);
        editor.apply();
    }

    public static boolean getProtocolFirstShow() {
        return sharedPreferences.getBoolean("protocolFirstShow", true);
    }

    public static void setProtocolFirstShow(boolean protocolFirstShow) {
        editor.putBoolean("protocolFirstShow", protocolFirstShow);
        editor.apply();
    }

    public static String getName() {
        return sharedPreferences.getString("name", "");
    }

    public static void setName(String name) {
        editor.putString("name", name);
        editor.apply();
    }

    public static String getDeviceId() {
        return sharedPreferences.getString("deviceId", "");
    }

    public static void setDeviceId(String deviceId) {
        editor.putString("deviceId", deviceId);
        editor.apply();
    }

    public static String getRandomAccount() {
        return sharedPreferences.getString("randomAccount", "");
    }

    public static void setRandomAccount(String randomAccount) {
        editor.putString("randomAccount", randomAccount);
        editor.apply();
    }

    /**
     * A missing key yields "", which the deserializer turns into null, so callers always get a
     * mutable map, empty when nothing is stored or decoding fails.
     */
    public static LinkedHashMap<String, AccountDataBean> getOptionalAccount() {
        Object deserialization = SerializationUtil.getDeserializationObject(sharedPreferences.getString("optionalAccount", ""));
        if (deserialization == null) {
            return new LinkedHashMap<>();
        }
        return (LinkedHashMap<String, AccountDataBean>) deserialization;
    }

    /**
     * Null accounts and accounts with an empty name are ignored, so nothing is written for them.
     */
    public static void setOptionalAccount(AccountDataBean accountDataBean) {
        if (accountDataBean != null && accountDataBean.getAccount() != null && accountDataBean.getAccount().length() > 0) {
            LinkedHashMap<String, AccountDataBean> hashMap = getOptionalAccount();
            // Removing before putting moves an existing account to the end, because LinkedHashMap
            // keeps insertion order and re-putting an existing key keeps its old position.
            hashMap.remove(accountDataBean.getAccount());
            hashMap.put(accountDataBean.getAccount(), accountDataBean);
            //删除最早一位
            if (hashMap.size() > 5) {
                hashMap.remove(hashMap.entrySet().iterator().next().getKey());
            }
            editor.putString("optionalAccount", SerializationUtil.getSerializationString(hashMap));
            editor.apply();
        }
    }

    /**
     * Removing an account that is not stored still writes the unchanged map back.
     */
    public static void deleteOptionalAccount(String account) {
        LinkedHashMap<String, AccountDataBean> hashMap = getOptionalAccount();
        hashMap.remove(account);
        editor.putString("optionalAccount", SerializationUtil.getSerializationString(hashMap));
        editor.apply();
    }

}
