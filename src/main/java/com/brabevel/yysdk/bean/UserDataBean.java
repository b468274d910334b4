/*
 * Holds the fields a reply's data object can carry: account credentials, order and goods details,
 * pay method lists, popup ids, ad and welfare switches, agreement links and update info. The
 * nested ConfigBean, ToponConfigBean and ReportBean group three sub-objects, while PayTypeBean,
 * PopupConfigBean and FloatWindowDataBean are sibling classes. Most fields have only getters, so
 * outside code can set just the order fields, payChannel and amount. Nothing is validated: strings
 * are null, ints 0 and booleans false until assigned.
 */
package com.brabevel.yysdk.bean;

import com.brabevel.yysdk.utils.JsonUtil;

import java.util.ArrayList;

/**
 * The "data" object of every API reply, filled by Gson (JSON keys = field names). payChannel and
 * amount are set on the client only.
 */
public class UserDataBean {
    /**
     * These account fields have no setters, so nothing outside the class can change them once the
     * bean is filled.
     */
    private String oauth_token;
    private String access_token;
    private String name;
    private String password;
    private String uid;
    private String mobile;
    /**
     * Flags such as is_idcard are ints, so a missing value reads as 0 rather than failing.
     */
    private int is_idcard;
    /**
     * The order and goods fields have public setters, so callers can put order details into a bean
     * themselves.
     */
    private String order_id;
    private String goods_name;
    private String goods_id;
    /**
     * payChannel and amount start null and change only through setPayChannel and setAmount.
     */
    private String payChannel;
    private String amount;
    private int pay_status;
    private int report_num;
    private String report_amount;
    private int ad_report;
    private int brabevel_p;
    private String productId;
    private String channel;
    private String pay_domain;
    private String pay_amount;
    private String discount;
    /**
     * The three pay lists start empty rather than null, so a bean from either constructor can be
     * iterated without a null check.
     */
    private ArrayList<PayTypeBean> pay_type = new ArrayList<>();
    private ArrayList<PayTypeBean> pay_code_type = new ArrayList<>();
    private ArrayList<PayTypeBean> integral_type = new ArrayList<>();
    private String url;
    private String unique_code;
    private int display;
    private int force;
    /**
     * code and message are the only fields the two-argument constructor sets.
     */
    private int code;
    private String message;
    /**
     * These booleans read false when never assigned.
     */
    private boolean is_open;
    private String open_url;
    private boolean is_close_game;
    private int is_welfare_ad_popup;
    private int is_welfare_ad;
    private String welfare_ad_url;
    private int debug;
    /**
     * Nested objects have no initializer, so getConfig, getPopup_config, getTopon_config and
     * getReport return null until assigned.
     */
    private ConfigBean config;
    private PopupConfigBean popup_config;
    private int is_welfare;
    private String welfare_url;
    private String ad_privacy;
    private String share_url;
    private String user_agreement;
    private String privacy_agreement;
    private String oaid_pem;
    private String domain;
    /**
     * Unlike sdk_list below, this list has no initializer and starts null.
     */
    private ArrayList<String> popup_level_config;
    private int is_topon;
    private ToponConfigBean topon_config;
    /**
     * Starts as an empty list, like the pay lists.
     */
    private ArrayList<FloatWindowDataBean> sdk_list = new ArrayList<>();
    private ReportBean report;
    private int is_privacy;
    private String privacy;
    private String cancel_auth_agreement;
    private int is_update;
    private String update_message;
    private String update_url;

    /**
     * Leaves every field at its default; only the four lists get their empty initial values.
     */
    public UserDataBean() {
    }

    /**
     * Sets just code and message; every other field stays as the no-argument constructor leaves
     * it.
     */
    public UserDataBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIs_idcard() {
        return is_idcard;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getReport_num() {
        return report_num;
    }

    public String getReport_amount() {
        return report_amount;
    }

    public int getAd_report() {
        return ad_report;
    }

    public int getBrabevel_p() {
        return brabevel_p;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPay_domain() {
        return pay_domain;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Returns the bean's own list, not a copy, so changes the caller makes show up in later calls.
     */
    public ArrayList<PayTypeBean> getPay_type() {
        return pay_type;
    }

    public ArrayList<PayTypeBean> getPay_code_type() {
        return pay_code_type;
    }

    public ArrayList<PayTypeBean> getIntegral_type() {
        return integral_type;
    }

    public String getUrl() {
        return url;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public int getDisplay() {
        return display;
    }

    public int getForce() {
        return force;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Boolean getters put "is" before the field name, giving isIs_open and isIs_close_game.
     */
    public boolean isIs_open() {
        return is_open;
    }

    public String getOpen_url() {
        return open_url;
    }

    public boolean isIs_close_game() {
        return is_close_game;
    }

    public int getIs_welfare_ad_popup() {
        return is_welfare_ad_popup;
    }

    public int getIs_welfare_ad() {
        return is_welfare_ad;
    }

    public String getWelfare_ad_url() {
        return welfare_ad_url;
    }

    public int getDebug() {
        return debug;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public PopupConfigBean getPopup_config() {
        return popup_config;
    }

    public int getIs_welfare() {
        return is_welfare;
    }

    public String getWelfare_url() {
        return welfare_url;
    }

    public String getAd_privacy() {
        return ad_privacy;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public String getPrivacy_agreement() {
        return privacy_agreement;
    }

    public String getOaid_pem() {
        return oaid_pem;
    }

    public String getDomain() {
        return domain;
    }

    public ArrayList<String> getPopup_level_config() {
        return popup_level_config;
    }

    public int getIs_topon() {
        return is_topon;
    }

    public ToponConfigBean getTopon_config() {
        return topon_config;
    }

    /**
     * Also returns the live list held by the bean.
     */
    public ArrayList<FloatWindowDataBean> getSdk_list() {
        return sdk_list;
    }

    public ReportBean getReport() {
        return report;
    }

    public int getIs_privacy() {
        return is_privacy;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getCancel_auth_agreement() {
        return cancel_auth_agreement;
    }

    public int getIs_update() {
        return is_update;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public String getUpdate_url() {
        return update_url;
    }

    /**
     * Puts the literal UserDataBean directly in front of the serialized text, with no separator.
     */
    @Override
    public String toString() {
        return "UserDataBean" + JsonUtil.serialize(this);
    }

    /**
     * JSON "config": WeChat settings.
     */
    public static class ConfigBean {
        /**
         * With no assignment, wx_status reads 0 and wx_appid reads null; there are no setters.
         */
        private int wx_status;
        private String wx_appid;

        public int getWx_status() {
            return wx_status;
        }

        public String getWx_appid() {
            return wx_appid;
        }
    }

    /**
     * JSON "topon_config": ad network settings, read only when is_topon == 1.
     */
    public static class ToponConfigBean {
        /**
         * All three strings stay null until assigned; only getters are exposed.
         */
        private String topon_appid;
        private String topon_appkey;
        private String topon_ad_id;

        public String getTopon_appid() {
            return topon_appid;
        }

        public String getTopon_appkey() {
            return topon_appkey;
        }

        public String getTopon_ad_id() {
            return topon_ad_id;
        }
    }

    /**
     * JSON "report": only report_result "1" enables statistics.
     */
    public static class ReportBean {
        /**
         * Held as a String, not an int, so any check must compare text; it is null when unset.
         */
        private String report_result;

        public String getReport_result() {
            return report_result;
        }
    }
}
