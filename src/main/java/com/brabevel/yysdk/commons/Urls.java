/*
 * Singleton holding the API base addresses and the endpoint path constants. getInstance creates
 * the instance and calls resetDomain. setDomain can pin both hosts to a configured url,
 * domainNameChange points request addresses at the backup host, and resetDomain rebuilds them from
 * the defaults or from the remembered configured url. The retry counter and the switched flag are
 * static, are changed by RequestCallBack, and nothing in this class resets them.
 */
package com.brabevel.yysdk.commons;

import android.text.TextUtils;

public class Urls {

    private static Urls instance;
    /**
     * Incremented by RequestCallBack.onFailure; because it is static, it counts across every
     * request rather than per call.
     */
    public static int retryNumber = 0;
    /**
     * Set by domainNameChange and never cleared in this class, so resetDomain and setDomain do not
     * undo it.
     */
    public static boolean domainNameChangeStatus = false;

    public static Boolean getDomainNameChangeStatus() {
        return domainNameChangeStatus;
    }

    /**
     * On a new instance DOMAIN_NAME_META is still "", so resetDomain selects the primary address.
     */
    public static Urls getInstance() {
        if (null == instance) {
            instance = new Urls();
            instance.resetDomain();
        }
        return instance;
    }
    /**
     * DOMAIN_NAME_HOST is a compile-time constant, so its value is available here even though it
     * is declared further down.
     */
    public String DOMAIN_NAME = DOMAIN_NAME_HOST;
    public String DOMAIN_NAME_BK = DOMAIN_NAME_HOST_BK;
    public String DOMAIN_NAME_META = "";        //meta 动态修改的域名地址

    /**
     * Changes only the two request addresses and leaves DOMAIN_NAME as it is, so a later
     * resetDomain points requests back at the primary host. After setDomain both hosts hold the
     * same url, so this switch lands on that same url.
     */
    public void domainNameChange() {
        domainNameChangeStatus = true;
        SERVER_ADDRESS_V1 = DOMAIN_NAME_BK + "/api/mobile/v1/";
        SERVER_ADDRESS = DOMAIN_NAME_BK + "/api/mobile/v2/";
    }

    /**
     * Both address initialisers read DOMAIN_NAME, which is declared and initialised above them;
     * instance initialisers run top to bottom.
     */
    public String SERVER_ADDRESS = DOMAIN_NAME + "/api/mobile/v2/";

    public String SERVER_ADDRESS_V1 = DOMAIN_NAME + "/api/mobile/v1/";


    /**
     * The default hosts, taken by the field initialisers and by resetDomain.
     */
    public static final String DOMAIN_NAME_HOST = "https://api.primary.example";
    public static final String DOMAIN_NAME_HOST_BK = "https://api.backup.example";
    /**
     * Endpoint paths are relative and have no leading slash, because both SERVER_ADDRESS values
     * already end with "/".
     */
    public static final String GAME_CONFIGURATION = "game/config";  // 拉取游戏配置配置

    public static final String GET_SMS_CODE = "sms/send-sms";  // 手机号短信获取验证码

    public static final String ORDINARY_REGISTRATION = "user/reg";  // 普通注册

    public static final String RANDOM_REGISTRATION = "user/rand-reg";  // 游客注册

    public static final String HEARTBEAT_EVENT = "user/heartbeat";  //心跳事件

    public static final String PHONE_VERIFICATION_CODE_LOGIN = "user/mobile-login";       // 手机验证码登录

    public static final String ORDINARY_LOGIN = "user/login";                // 普通登录

    public static final String BIND_PHONE = "user/bind-mobile";           //绑定手机

    public static final String CHANGE_PHONE = "user/retry-bind-mobile";    //更换手机号

    public static final String CHANGE_PHONE_KEY = "user/unbind-mobile";    //验证原手机号

    public static final String QUIT_LOG = "user/offline";     //退出登录

    public static final String LOGIN_ROLE_LOG = "log/login-role-log";    //角色进入游戏

    public static final String CREATE_ORDER = "pay/create-order";    //下单支付

    public static final String GAME_REPORT = "game/report";    //游戏数据上报

    public static final String CHANGE_PASSWORD = "user/change-password";    //更改密码

    public static final String FORGET_PASSWORD = "user/forget-password";     //找回密码

    public static final String THIRD_PARTY_LOGIN = "user/oauth-login";    //第三方登录 || 游戏内渠道登录

    public static final String CHANNEL_ORDER_VERIFICATION = "channel-pay/notify";    //游戏内渠道订单验证接口

    public static final String CHANNEL_PAY_CONFIG = "channel-pay/config";    //游戏内渠道支付参数

    public static final String CHANNEL_CREATE_ORDER = "channel-pay/create-order";    //游戏内渠道下单支付

    public static final String CHANNEL_LOGIN = "channel-user/token-login";              //游戏内渠道token 登录

    public static final String REAL_NAME = "user/real-name";     //实名认证接口

    public static final String CHECK_REAL_NAME = "user/check-real-name";     //检查实名认证接口

    public static final String QR_CODE_PULL_UP_PAYMENT = "pay/pay-code";    //二维码拉起支付

    public static final String CHECKING_ORDER = "pay/get-order-status";    //查询订单支付结果

    public static final String TOKEN_LOGIN = "user/token-login";    //用户token 登录

    public static final String AD_PAY_ORDER_UPDATE_APPID = "ad-pay/order-update-appid";    //更新订单appid

    public static final String MOBILE_AUTH_LOGIN = "user/mobile-auth-login";    //一键登录

    public static final String PULL_UP_PAYMENT = "pay/pay";    //拉起支付

    public static final String DEVICE_LOG = "log/device-log";    //设备上报日志

    public static final String ERROR_LOG = "error/log";    //异常日志上报

    public static final String AD_PAY_ORDER = "ad-pay/get-order-id";  //广告支付订单获取

    public static final String AD_PAY_ORDER_UPDATE = "ad-pay/create-order"; //广告支付下单请求

    public static final String AD_PAY_SDK_NOTIFY = "ad-pay/sdk-notify";   //广告支付结果通知

    public static final String BATCH_LEVEL_LOG = "log/level-log-batch";   //批量等级日志上报

    public static final String LEVEL_LOG = "log/level-log";              //日志上报

    public static final String PLATFORM_CURRENCY_PAYMENT = "pay/notify/default/IntegralPay";    //平台币支付

    public static final String CHECK_POPUP = "popup/check";    //活动弹窗检测

    /**
     * Ignores null, "", and a url made only of the literal "{{$appkey9}}". Otherwise both hosts
     * switch to the url, and it is remembered so that resetDomain restores it.
     */
    public void setDomain(String url) {
        // Both the switch and the remembered value happen only when the check passes, so an
        // ignored url leaves the current addresses and DOMAIN_NAME_META unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.replace("{{$appkey9}}", ""))) {
            switchDomain(url);
            DOMAIN_NAME_META = url;
        }
    }

    /**
     * Restores the default hosts, or the remembered url for both hosts when there is one; for a
     * remembered url U, SERVER_ADDRESS becomes U followed by "/api/mobile/v2/". This undoes a
     * backup switch in the addresses but leaves domainNameChangeStatus true.
     */
    public void resetDomain() {
        DOMAIN_NAME = DOMAIN_NAME_HOST;
        DOMAIN_NAME_BK = DOMAIN_NAME_HOST_BK;
        if (!TextUtils.isEmpty(DOMAIN_NAME_META)) {
            DOMAIN_NAME = DOMAIN_NAME_META;
            DOMAIN_NAME_BK = DOMAIN_NAME_META;
        }
        SERVER_ADDRESS = DOMAIN_NAME + "/api/mobile/v2/";
        SERVER_ADDRESS_V1 = DOMAIN_NAME + "/api/mobile/v1/";
    }


    /**
     * 切换域名，主域名与备份域名均使用传入的地址
     */
    public void switchDomain(String url) {
        // Does not write DOMAIN_NAME_META, so a url passed directly here is dropped on the next
        // resetDomain; only setDomain makes it persist.
        if (!TextUtils.isEmpty(url)) {
            SERVER_ADDRESS = url + "/api/mobile/v2/";
            SERVER_ADDRESS_V1 = url + "/api/mobile/v1/";
            DOMAIN_NAME = url;
            DOMAIN_NAME_BK = url;
        }
    }


}
