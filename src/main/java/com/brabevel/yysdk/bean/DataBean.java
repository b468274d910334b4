/*
 * An eager singleton, so every request reads the same instance; both fields start as "", so the
 * getters do not return null by default.
 */
package com.brabevel.yysdk.bean;

/**
 * Channel data added to every request ("toutiao_channel", "hms_data"); "" when no channel sets it.
 */
public class DataBean {
    private static DataBean dataBean = new DataBean();
    private String toutiao_channel = "";
    private String hms_data = "";

    private DataBean() {
    }

    public static DataBean getInstance() {
        return dataBean;
    }

    public String getToutiao_channel() {
        return toutiao_channel;
    }

    public String getHms_data() {
        return hms_data;
    }
}
