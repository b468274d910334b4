/*
 * Holds the SDK's configuration, session and payment fields that subclasses fill in and read.
 * Fields marked static, such as gameId, deviceId and uId, are shared by every instance, while
 * order, role and channel fields belong to one instance. The listener starts as an empty
 * implementation so it can be called before a game registers its own through addListener.
 */
package com.brabevel.yysdk.base;

import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.PopupConfigBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.listener.YYSDKListener;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseSDKAttributes {
    /**
     * Each static default here is a placeholder until real values are assigned.
     */
    public static String gameId = "1000";//游戏ID
    public static String deviceId = "1000";//设备的唯一ID
    protected String orderId = "1";//游戏订单号
    public static int isIdCard = 0;//实名认证开关
    public static int wxIconStatus = 0;
    public static String wxAppId = "1";
    public static String Mobile = "1";//本机手机号
    protected String amount;//支付价格
    protected String cpOrderId;//游戏订单号
    protected String goodsId;
    protected String goodsName;//商品名称
    public static String uId = "1";//用户 ID
    protected String serverId;//游戏区服ID
    protected String serverName;//游戏区服名称
    public String roleId;//角色ID
    protected String roleName;//角色名称
    protected int level = 0;//角色等级
    protected String extendParams;//扩展参数
    protected String certificate;
    public String channelId = "1";//渠道ID
    public String channelSonId = "1";//渠道子ID
    public int isWelfare = 0;//福利中心显示
    protected String welfareUrl = "1";//福利中心跳转URL
    protected String oauthToken = "";
    /**
     * Starts true, so the activation state counts as successful until something sets it false.
     */
    protected boolean activationPopupStatus = true;//激活窗的状态（false：失败，true：成功）
    protected boolean isInit = false;//SDK是否初始化
    protected boolean isInitLogin = false;//SDK是否调用登录
    protected UserDataBean configurationUserDataBean;//SDK初始化
    public PopupConfigBean popupConfigBean;//游戏配置信息
    protected boolean isAgreementNotice = true;
    public String userAgreement;
    public String privacyAgreement;
    public String pay_domain;
    public String domain;
    public String payChannel;
    public String shareUrl;
    private ArrayList<FloatWindowDataBean> floatWindowDataBeanArrayList = new ArrayList<>();
    /**
     * An anonymous implementation with no overrides, replaced wholesale by addListener.
     */
    public YYSDKListener yysdkListener = new YYSDKListener() {
    };
    private boolean loginStatus = false;
    public String adPrivacy = "";//广告参数
    protected String toponAppId = "";
    protected String toponAppKey = "";
    protected String toponRewardVideoId = "";
    public boolean isCloseDeviceReport = false;
    protected int brabevel_p = 0;

    /**
     * These three level collections start empty and are mutated in place by subclasses rather than
     * reassigned here.
     */
    protected ArrayList<Integer> originalLevelList = new ArrayList<>();
    protected ArrayList<Integer> levelList = new ArrayList<>();
    protected HashMap<Integer, String> originalLevelHashMap = new HashMap<>();

    public void addListener(YYSDKListener yysdkListener) {
        this.yysdkListener = yysdkListener;
    }

    /**
     * A null list stored through the setter yields a new empty list on each call that is not kept,
     * so items added to it are lost.
     */
    public ArrayList<FloatWindowDataBean> getFloatWindowDataBeanArrayList() {
        if (floatWindowDataBeanArrayList == null) return new ArrayList<>();
        return floatWindowDataBeanArrayList;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setFloatWindowDataBeanArrayList(ArrayList<FloatWindowDataBean> floatWindowDataBeanArrayList) {
        this.floatWindowDataBeanArrayList = floatWindowDataBeanArrayList;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }
}
