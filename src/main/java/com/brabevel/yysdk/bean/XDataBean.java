/*
 * Holds one process-wide set of device, app and channel attributes and turns it into a flat
 * request parameter map. Callers store values through setData and extra business entries through
 * setSDKHashMap. getHashMap then copies every field under its wire key, adds values read from
 * DataBean, PhoneParameterUtils and SharedPreferencesUtil at call time, and lays the extra entries
 * over the result. The single instance is created eagerly and shared by every caller, and nothing
 * in the class synchronizes access to its fields.
 */
package com.brabevel.yysdk.bean;

import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.HashMap;

public class XDataBean {
    /**
     * Created when the class loads, so getInstance never returns null and all callers read and
     * write the same fields.
     */
    private static XDataBean xDataBean = new XDataBean();
    private String game_id = "";                                   //游戏id
    private String device_id = "";                                 //设备id
    private String os_type = "android";                            //操作系统类型 android
    private String android_imei = "";                              //imei
    private String imsi = "";                                      //imsi
    private String oaid = "";                                      //oaid
    private String vaid = "";                                      //vaid
    private String aaid = "";                                      //aaid
    private String mac = "";                                       //mac
    private String brand = "";                                     //手机品牌
    private String model = "";                                     //手机型号
    private String cpu_type = "";                                  //手机CPU架构 armeabi-v7a
    private String android_id = "";                                //androidId
    private String device_name = "";                               //设备名称
    private String os_version = "";                                //系统版本
    private String sdk_version = "";                               //sdk版本
    private String gameVersion = "";                               //游戏版本号
    private String package_name = "";                              //包名
    private String net_type = "";                                  //网络类型
    private String client_time_zone = "";                          //时区
    /**
     * In the int fields (battery, brightness, screen size, is_simulator), -1 marks a value that
     * setData has not supplied yet, kept apart from a real reading of 0.
     */
    private int battery_level = -1;                                //剩余电量
    private String inner_ip = "";                                  //内网网络地址
    private int screen_brightness = -1;                            //屏幕亮度
    private int screen_height = -1;                                //屏幕高度
    private int screen_width = -1;                                 //屏幕宽度
    private String user_agent = "";                                //UA信息
    private String wifi_name = "";                                 //wifi名称
    private int is_simulator = -1;                                 //是否为模拟器
    private String simulator = "";                                 //模拟器名称
    /**
     * setData has no is_root parameter, so within this class the value stays 0 and the map always
     * carries 0 for it.
     */
    private int is_root = 0;                                      //是否ROOT
    private String vest_id = "";                                   //包Id
    private String plan_id = "";                                   //渠道Id

    /**
     * Entries build up across calls to setSDKHashMap and are never cleared here. getHashMap adds
     * them last, so a key stored here replaces a field with the same wire key; for example,
     * putting "game_id" here overrides the stored game id.
     */
    private HashMap<String, Object> sdkHashMap = new HashMap<>();   //便于进行业务数据添加

    private XDataBean() {
    }

    public static XDataBean getInstance() {
        return xDataBean;
    }

    /**
     * Builds a new map on each call, so a caller can add or remove keys in the result without
     * changing this bean.
     */
    public HashMap<String, Object> getHashMap() {
        // A vest_id shorter than 3 characters, including the initial "", triggers
        // PhoneParameterUtils.setXData. The call comes before any field is copied, so anything it
        // stores through setData appears in this map.
        if (vest_id.length() < 3)
            PhoneParameterUtils.getInstance().setXData();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("game_id", game_id);
        hashMap.put("device_id", device_id);
        hashMap.put("os_type", os_type);
        hashMap.put("android_imei", android_imei);
        hashMap.put("imsi", imsi);
        hashMap.put("oaid", oaid);
        hashMap.put("vaid", vaid);
        hashMap.put("aaid", aaid);
        hashMap.put("mac", mac);
        hashMap.put("brand", brand);
        hashMap.put("model", model);
        hashMap.put("cpu_type", cpu_type);
        hashMap.put("android_id", android_id);
        hashMap.put("device_name", device_name);
        hashMap.put("os_version", os_version);
        // sdk_version and gameVersion are sent under the short keys "sv" and "gv"; every other
        // field's key matches its field name.
        hashMap.put("sv", sdk_version);
        hashMap.put("gv", gameVersion);
        hashMap.put("package_name", package_name);
        hashMap.put("net_type", net_type);
        hashMap.put("client_time_zone", client_time_zone);
        hashMap.put("battery_level", battery_level);
        hashMap.put("inner_ip", inner_ip);
        hashMap.put("screen_brightness", screen_brightness);
        hashMap.put("screen_height", screen_height);
        hashMap.put("screen_width", screen_width);
        hashMap.put("user_agent", user_agent);
        hashMap.put("wifi_name", wifi_name);
        hashMap.put("is_simulator", is_simulator);
        hashMap.put("simulator", simulator);
        hashMap.put("is_root", is_root);
        hashMap.put("vest_id", vest_id);
        hashMap.put("plan_id", plan_id);

        // These four values are read on each call rather than kept in the bean, so a token saved
        // after setData still appears in the next map.
        hashMap.put("toutiao_channel", DataBean.getInstance().getToutiao_channel());
        hashMap.put("hms_data", DataBean.getInstance().getHms_data());
        hashMap.put("time",PhoneParameterUtils.getInstance().getUserLocalTime());
        hashMap.put("access_token", SharedPreferencesUtil.getToken());

        if (sdkHashMap.size() > 0) {
            hashMap.putAll(sdkHashMap);
        }

        return hashMap;
    }

    /**
     * Overwrites every field except os_type and is_root. The free-text values (brand, model,
     * cpu_type, device_name, gameVersion, client_time_zone, user_agent, wifi_name, simulator)
     * become "" when null and are trimmed otherwise. Identifiers such as device_id, oaid,
     * android_id and vest_id are stored exactly as passed, null included.
     */
    public void setData(
            String game_id, String device_id,
            String android_imei, String imsi, String oaid, String vaid, String aaid, String mac,
            String brand, String model, String cpu_type, String android_id, String device_name,
            String os_version, String sdk_version, String gameVersion, String package_name,
            String net_type, String client_time_zone,
            int battery_level, String inner_ip, int screen_brightness, int screen_height, int screen_width,
            String user_agent, String wifi_name, int is_simulator, String simulator,
            String vest_id, String plan_id
    ) {
        this.game_id = game_id;
        this.device_id = device_id;
        this.android_imei = android_imei;
        this.imsi = imsi;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.mac = mac;
        this.brand = brand == null ? "" : brand.trim();
        this.model = model == null ? "" : model.trim();
        this.cpu_type = cpu_type == null ? "" : cpu_type.trim();
        this.android_id = android_id;
        this.device_name = device_name == null ? "" : device_name.trim();
        this.os_version = os_version;
        this.sdk_version = sdk_version;
        this.gameVersion = gameVersion == null ? "" : gameVersion.trim();
        this.package_name = package_name;
        this.net_type = net_type;
        this.client_time_zone = client_time_zone == null ? "" : client_time_zone.trim();
        this.battery_level = battery_level;
        this.inner_ip = inner_ip;
        this.screen_brightness = screen_brightness;
        this.screen_height = screen_height;
        this.screen_width = screen_width;
        this.user_agent = user_agent == null ? "" : user_agent.trim();
        this.wifi_name = wifi_name == null ? "" : wifi_name.trim();
        this.is_simulator = is_simulator;
        this.simulator = simulator == null ? "" : simulator.trim();
        this.vest_id = vest_id;
        this.plan_id = plan_id;
    }

    /**
     * Merges into the existing map instead of replacing it: earlier keys remain, and a later call
     * with the same key wins.
     */
    public void setSDKHashMap(HashMap<String, Object> sdkHashMap) {
        this.sdkHashMap.putAll(sdkHashMap);
    }
}
