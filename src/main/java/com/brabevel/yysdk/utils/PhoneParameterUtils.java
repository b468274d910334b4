/*
 * Keeps one shared instance that gathers app settings and device facts for the SDK's requests.
 * obtainOtherID must run first: it stores the application context and reads the manifest
 * meta-data, and setXData, getNetType, getAndroidId and getDeviceId all use that context. init
 * hands the server domain to Urls, setOaid receives ids from OaidIdsCallback, and setXData then
 * packs everything into the XDataBean singleton. The getters expose the read values, which stay ""
 * until obtainOtherID runs.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brabevel.yysdk.base.BaseSDKAttributes;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.commons.Urls;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device parameters and the app's settings (manifest meta-data BRABEVEL_*).
 */
public class PhoneParameterUtils {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static PhoneParameterUtils phoneParameterUtils = new PhoneParameterUtils();
    private static final String SDK_VERSION = "1.0.0";
    /**
     * Static and public, so it can be set without obtainOtherID; setXData sends whatever it holds
     * at that moment.
     */
    public static String gameVersion = "";                          //游戏版本号，BaseBrabeVelSDK.init 赋值
    private Context context;
    /**
     * All start as "" so the getters never return null before obtainOtherID; afterwards a missing
     * key also reads as "" because getMetaData never returns null.
     */
    private String vestId = "", planId = "", statisticsAppId = "", statisticsAppName = "", statisticsSerialNumber = "", txAppId = "";
    /**
     * Defaults to true until obtainOtherID reads the manifest.
     */
    private boolean privacy = true;
    /**
     * Null until the first getDeviceId call, which caches the id it finds here.
     */
    private String deviceId;
    private String certificate = "";                               //OAID 证书（游戏配置 oaid_pem）
    /**
     * Empty until setOaid runs; calling setXData before the OAID callback therefore sends empty
     * ids.
     */
    private String oaid = "", vaid = "", aaid = "";

    private PhoneParameterUtils() {
    }

    public static PhoneParameterUtils getInstance() {
        return phoneParameterUtils;
    }

    /**
     * A manifest meta-data value as text, "" when absent. aapt stores numbers and booleans typed,
     * so the value is not read with getString.
     */
    public static String getMetaData(Context context, String name) {
        try {
            // metaData is null when the manifest declares no meta-data at all, hence the null
            // check.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // String.valueOf turns a typed Integer such as 1001 into "1001" and a Boolean false
            // into "false".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 读取配置（vest id、plan id、统计参数等）并记住 context
     */
    public void obtainOtherID(Context context) {
        // Keeping the application context rather than the one passed in avoids holding an Activity
        // in this long-lived singleton.
        this.context = context.getApplicationContext();
        vestId = getMetaData(this.context, "BRABEVEL_VEST_ID");
        planId = getMetaData(this.context, "BRABEVEL_PLAN_ID");
        statisticsAppId = getMetaData(this.context, "BRABEVEL_STATISTICS_APP_ID");
        statisticsAppName = getMetaData(this.context, "BRABEVEL_STATISTICS_APP_NAME");
        statisticsSerialNumber = getMetaData(this.context, "BRABEVEL_STATISTICS_SERIAL_NUMBER");
        txAppId = getMetaData(this.context, "BRABEVEL_TX_APP_ID");
        // Permissions are requested unless BRABEVEL_PRIVACY is "false".
        privacy = !"false".equals(getMetaData(this.context, "BRABEVEL_PRIVACY"));
    }

    /**
     * 手机信息：把 BRABEVEL_DOMAIN 交给 Urls（其余配置已在 obtainOtherID 中读取）
     */
    public void init(Activity activity) {
        // Reads through the Activity, not the stored context, so this works even if obtainOtherID
        // has not run.
        Urls.getInstance().setDomain(getMetaData(activity, "BRABEVEL_DOMAIN"));
    }

    /**
     * 收集设备参数写入 XDataBean
     */
    public void setXData() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // A null receiver only returns the sticky battery intent without registering anything, so
        // nothing needs unregistering.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // -1 marks the level as unknown when no sticky intent exists; EXTRA_LEVEL is the raw
        // level, not divided by EXTRA_SCALE.
        int batteryLevel = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // -1 when the brightness setting cannot be read.
        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        // Emulator check: a fingerprint starting with generic, or goldfish or ranchu hardware.
        boolean simulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
        // Arguments must line up with XDataBean.setData's parameter order; several slots are
        // passed as constant empty strings, and simulator becomes 1 or 0 with the hardware name
        // sent only when it is 1.
        XDataBean.getInstance().setData(BaseSDKAttributes.gameId, getDeviceId(), "", "", oaid, vaid, aaid, "",
                Build.BRAND, Build.MODEL, Build.CPU_ABI, getAndroidId(), Build.DEVICE, Build.VERSION.RELEASE,
                SDK_VERSION, gameVersion, context.getPackageName(), getNetType(), TimeZone.getDefault().getID(),
                batteryLevel, getIp(), brightness, displayMetrics.heightPixels, displayMetrics.widthPixels,
                System.getProperty("http.agent", ""), "", simulator ? 1 : 0, simulator ? Build.HARDWARE : "",
                vestId, planId);
    }

    private String getAndroidId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null; mapping it to "" lets getDeviceId's emptiness check cover both
        // cases.
        return androidId == null ? "" : androidId;
    }

    /**
     * WIFI / MOBILE / ...; "" when offline or without ACCESS_NETWORK_STATE.
     */
    private String getNetType() {
        try {
            // getActiveNetworkInfo needs ACCESS_NETWORK_STATE; without it a SecurityException is
            // thrown and caught below.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null || info.getTypeName() == null ? "" : info.getTypeName();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 本机 IPv4 地址，没有时为 ""
     */
    public String getIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
            // addresses are skipped, and any exception during enumeration yields "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 本地时间：Unix 秒数
     */
    public String getUserLocalTime() {
        // Example: 1700000123456 ms becomes "1700000123"; integer division truncates.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * ANDROID_ID, else a UUID kept under the "deviceId" key of SharedPreferencesUtil.
     */
    public String getDeviceId() {
        // Lookup order: cached field, then ANDROID_ID, then the stored id, then a new random UUID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = SharedPreferencesUtil.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    // Saving the UUID before returning lets later runs reuse the same id when
                    // ANDROID_ID is unavailable.
                    SharedPreferencesUtil.setDeviceId(deviceId);
                }
            }
        }
        return deviceId;
    }

    /**
     * 保存游戏配置下发的 OAID 证书
     */
    public void initPersonalInformation(String certificate) {
        this.certificate = certificate;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Stores the values as given, so setXData sends exactly what the callback delivered.
     */
    public void setOaid(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }

    public String getVestId() {
        return vestId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getTxAppId() {
        return txAppId;
    }

    public String getStatisticsAppId() {
        return statisticsAppId;
    }

    public String getStatisticsAppName() {
        return statisticsAppName;
    }

    public String getStatisticsSerialNumber() {
        return statisticsSerialNumber;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public String getSDK_VERSION() {
        return SDK_VERSION;
    }

    public String getGameVersion() {
        return gameVersion;
    }
}
