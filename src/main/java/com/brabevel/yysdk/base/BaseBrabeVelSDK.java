/*
 * Connects the game, the server presenters and the third-party SDKs during startup, payment and
 * login. init must run first, because it stores the Activity that every dialog and SDK call below
 * uses. addGameConfiguration copies the server configuration into the inherited fields and builds
 * the popup level lists. Once privacy consent is settled, agreeAgreement starts the channel SDK,
 * the timed tasks and any login that was waiting. The other presenter callbacks act on state that
 * earlier calls stored in fields: the payment and login callbacks, the pending popup callback and
 * the order data.
 */
package com.brabevel.yysdk.base;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ReaNameCallBack;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.other.PayStatusQueueTask;
import com.brabevel.yysdk.persenter.DataLogPresenter;
import com.brabevel.yysdk.persenter.GameConfigurationPresenter;
import com.brabevel.yysdk.persenter.GameReportPresenter;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.utils.MD5Util;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.GameConfigurationView;
import com.brabevel.yysdk.view.GameReportView;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.view.customize.CancelAuthorizationProtocolDialog;
import com.brabevel.yysdk.view.customize.EnforcementDialog;
import com.brabevel.yysdk.view.customize.ExitDialog;
import com.brabevel.yysdk.view.customize.FloatView;
import com.brabevel.yysdk.view.customize.FloatViewDetailedPopupWindow;
import com.brabevel.yysdk.view.customize.LoadingDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;
import com.brabevel.yysdk.view.customize.PopupDialog;
import com.brabevel.yysdk.view.customize.ProtocolDialog;
import com.brabevel.yysdk.view.customize.UpdateDownloadDialog;
import com.brabevel.yysdk.view.customize.VoucherDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BaseBrabeVelSDK extends BaseSDKAttributes implements GameConfigurationView, GameReportView, PayView, AccountInformationView, ReportData {

    private final static String TAG = "BRABEVEL_SDK| BaseBrabeVelSDK";

    // 当前 Activity
    public Activity activity;

    // 登录弹窗
    protected LoginDialog loginDialog;
    // 悬浮窗
    protected FloatView floatView;

    /**
     * Payment listener for the current purchase. When an order check fails and this is null, the
     * order to check goes to PayStatusQueueTask instead.
     */
    protected PayStatusCallBack payStatusCallBack;
    // 二维码订单状态回调
    protected PayStatusCallBack qrCodePayStatusCallBack;

    // 游戏配置 p
    protected GameConfigurationPresenter gameConfigurationPresenter;
    // 游戏上报 p
    protected GameReportPresenter gameReportPresenter;
    // 账号信息 p
    protected LoginPresenter loginPresenter;
    // 日志记录
    protected DataLogPresenter dataLogPresenter;

    /**
     * Order handed to PayStatusQueueTask when a failed order check finds no payStatusCallBack to
     * notify.
     */
    protected UserDataBean orderToCheck;

    /**
     * Shown by createOrder and dismissed by addCreateOrder or orderFailed. Both sides post the
     * call to the UI thread.
     */
    public LoadingDialog loadDialog;

    /**
     * Set from report_num on each order check. Running payment-report timers read this field on
     * every tick, so a later check also changes their stop count.
     */
    public int max_count;

    public boolean isShowFloatWindows = false;
    public boolean isSwitchAccountLogin = false;

    /**
     * 强制实名弹框
     */
    public MandatoryReaNameDialog mandatoryReaNameDialog;

    /**
     * Only the most recent dialog is kept, so a new heartbeat alert first dismisses a dialog that
     * is still showing.
     */
    private EnforcementDialog enforcementDialog;

    public PayDetailsDialog payDetailsDialog;
    /**
     * Set by checkPopup and used by addCheckPopup or checkPopupOnFailure. A new checkPopup call
     * replaces it, so only the most recent check's callback is reached. It may be null, as in the
     * after-pay check.
     */
    private MethodPasserCallBack methodPasserCallBack;
    /**
     * Gets the oauth token once the real-name checks allow login. agreeAgreement also passes it to
     * a login that was waiting for initialization.
     */
    public LoginCallBack loginCallBack;

    /**
     * 是否重复初始化
     */
    private boolean isOpenStatisticsSDK = true, isinitChannelsSDK = false, isinitStatisticsSDK = false;
    public boolean isInitADSDK = false;

    public static boolean isPayStatus;
    public static boolean Paying;
    /**
     * The payment-report TimerTask declares its own count, so this field is not changed by payment
     * reporting.
     */
    public int count = 0;

    /**
     * Must run before any other method here, since they all use the stored Activity. The device id
     * is read last because it comes from PhoneParameterUtils after that utility has been
     * initialized with the Activity.
     */
    public void init(Activity activity, String gameId, String key, String gameVersion) {
        this.activity = activity;
        // 设置key
        MD5Util.key = key;
        BrabeVelSDK.gameId = gameId;
        // 初始化缓存数据
        SharedPreferencesUtil.init(activity);
        // 记录游戏版本号
        PhoneParameterUtils.gameVersion = gameVersion;
        // 手机信息
        PhoneParameterUtils.getInstance().init(activity);
        // 赋值所需要的参数 deviceId
        deviceId = PhoneParameterUtils.getInstance().getDeviceId();

    }

    /**
     *  初始化 广告SDK
     */
    public void initADSDK(boolean isOpenStatisticsSDK){
        LogUtil.d("BaseBrabeVelSDK | init 初始化 ADS");
        // Runs once. The flag is set before the SDK call, so a later call returns even if the
        // first one failed. The parameter hides the field of the same name, so the value passed in
        // is used. The Topon ids are only filled by addGameConfiguration when is_topon is 1.
        if (isInitADSDK){
            return;
        }
        isInitADSDK = true;
        YYSDK.getInstance().initAD(activity, isOpenStatisticsSDK, this, toponAppId, toponAppKey, toponRewardVideoId);
    }

    /**
     *  初始化 渠道SDK
     */
    protected void initChannelsSDK(){
        LogUtil.d("BaseBrabeVelSDK | init 初始化 Channels");
        // Runs once and passes the isOpenStatisticsSDK field. agreeAgreement calls this only after
        // addGameConfiguration has had the chance to turn that flag off.
        if (isinitChannelsSDK){
            return;
        }
        isinitChannelsSDK = true;
        YYSDK.getInstance().initChannels(activity, isOpenStatisticsSDK, this, PhoneParameterUtils.getInstance().getStatisticsAppId(), PhoneParameterUtils.getInstance().getStatisticsAppName());
    }

    /**
     *  初始化 数据统计SDK
     */
    protected void initStatisticsSDK(){
        LogUtil.d("BaseBrabeVelSDK | init 初始化 Statistics");
        // Runs once. It is reached from agreementNotice, using the cached report flag, or from
        // addGameReport after the server decides.
        if (isinitStatisticsSDK){
            return;
        }
        isinitStatisticsSDK = true;
        YYSDK.getInstance().initStatistics(activity, isOpenStatisticsSDK, this, PhoneParameterUtils.getInstance().getStatisticsAppId(), PhoneParameterUtils.getInstance().getStatisticsAppName());
    }

    /**
     * 游戏配置回调
     * @param configurationUserDataBean
     */
    @Override
    public void addGameConfiguration(UserDataBean configurationUserDataBean) {
        // Called by the configuration presenter. After this call, the inherited fields hold the
        // server values that the dialogs, popups and ad setup read.
        LogUtil.i("游戏配置回调");
        this.configurationUserDataBean = configurationUserDataBean;
        wxIconStatus = configurationUserDataBean.getConfig().getWx_status();
        wxAppId = configurationUserDataBean.getConfig().getWx_appid();
        popupConfigBean = configurationUserDataBean.getPopup_config();
        isWelfare = configurationUserDataBean.getIs_welfare();
        welfareUrl = configurationUserDataBean.getWelfare_url();
        adPrivacy = configurationUserDataBean.getAd_privacy();
        shareUrl = configurationUserDataBean.getShare_url();
        brabevel_p = configurationUserDataBean.getBrabevel_p();
        userAgreement = configurationUserDataBean.getUser_agreement();
        privacyAgreement = configurationUserDataBean.getPrivacy_agreement();
        certificate = configurationUserDataBean.getOaid_pem();
        domain = configurationUserDataBean.getDomain();
        // Later requests built from Urls use the domain sent by the server.
        Urls.getInstance().switchDomain(domain);

        // 弹窗等级存储
        if (configurationUserDataBean.getPopup_level_config() != null) {
            // Each level string goes through Integer.parseInt, so a non-numeric entry throws
            // NumberFormatException. Entries are added to whatever the lists already hold. The map
            // pairs each level with the popup level entry at the same index, so getLevel() needs
            // at least as many entries. Example: ["30","10"] gives originalLevelList [30,10], map
            // 30→level[0] and 10→level[1], and levelList [10,30].
            for (String s : configurationUserDataBean.getPopup_level_config()) {
                originalLevelList.add(Integer.parseInt(s));
            }
            for (int i = 0; i < configurationUserDataBean.getPopup_level_config().size(); i++) {
                originalLevelHashMap.put(Integer.parseInt(configurationUserDataBean.getPopup_level_config().get(i)), configurationUserDataBean.getPopup_config().getLevel().get(i));
            }
            // A sorted copy, so levelList is in ascending order while originalLevelList keeps the
            // server's order.
            levelList = new ArrayList<>(originalLevelList);
            Collections.sort(levelList);
        }

        // Topon
        if (configurationUserDataBean.getIs_topon() == 1){
            toponAppId = configurationUserDataBean.getTopon_config().getTopon_appid();
            toponAppKey = configurationUserDataBean.getTopon_config().getTopon_appkey();
            toponRewardVideoId = configurationUserDataBean.getTopon_config().getTopon_ad_id();
        }

        setFloatWindowDataBeanArrayList(configurationUserDataBean.getSdk_list());

        // This can only turn statistics off. Nothing in this method sets the flag back to true.
        String s = configurationUserDataBean.getReport().getReport_result();
        // 1 是接收数据上报  其余为不接收数据上报
        if (!s.equals("1")) {
            isOpenStatisticsSDK = false;
        }
        // The login dialog may have opened before the configuration arrived, so its WeChat icon is
        // updated now that wxIconStatus is known.
        if (loginDialog != null) {
            loginDialog.showWXIcon();
        }

        // With the privacy flag on, setup waits for consent unless consent is already stored. With
        // the flag off, consent is stored only for the BrabeVelSDK channel, but agreeAgreement
        // runs in both cases.
        if (configurationUserDataBean.getIs_privacy() == 1) {
            if (!SharedPreferencesUtil.getProtocolStatus()) {
                agreementDialog(false);
            } else {
                agreeAgreement(configurationUserDataBean);
            }
        } else {
            // 不展示隐私协议则默认 BrabeVelSDK 同意
            if (YYChannels.getInstance().isBrabeVelSDK()){
                SharedPreferencesUtil.setProtocolStatus(true);
            }
            agreeAgreement(configurationUserDataBean);
        }
    }

    /**
     * channelStatus false is the configuration path: accepting continues setup with
     * agreeAgreement. True means a channel asked for the agreement: accepting only stores consent
     * and reports it to YYSDK.
     */
    public void agreementDialog(boolean channelStatus){
        new ProtocolDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog")).show(configurationUserDataBean.getPrivacy(), new MethodPasserCallBack() {
            @Override
            public void onPass() {
                // Consent is stored before agreeAgreement runs, so its closing call to
                // agreementNotice reads it as granted.
                SharedPreferencesUtil.setProtocolStatus(true);
                if (!channelStatus){
                    agreeAgreement(configurationUserDataBean);
                }
                YYSDK.getInstance().agreementStatus(true);
            }

            @Override
            public void onFail() {
                // Declining stores no consent, so agreeAgreement does not run and initialization
                // stays incomplete. A channel that asked for the agreement is told of the refusal.
                new CancelAuthorizationProtocolDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog")).show(configurationUserDataBean.getCancel_auth_agreement());
                if (channelStatus) YYSDK.getInstance().agreementStatus(false);
            }
        });
    }

    /**
     * 隐私协议 同意后执行函数
     * @param bean
     */
    private void agreeAgreement(UserDataBean bean){
        // The certificate comes from the configuration, so this method is only reached after
        // addGameConfiguration. isInit is set only after the channel SDK and the update prompt. A
        // login requested earlier (isInitLogin) then runs with the stored loginCallBack.
        // agreementNotice comes last.
        PhoneParameterUtils.getInstance().initPersonalInformation(certificate);
        if (!isCloseDeviceReport) {
            BrabeVelSDK.getInstance().deviceLog();
        }
        dataLogPresenter.loadErrorLog();
        BrabeVelSDK.getInstance().timedLevelTask();
        BrabeVelSDK.getInstance().timedPayTask();
        BrabeVelSDK.getInstance().phoneOauth();
        // 初始化 Channels
        initChannelsSDK();
        // 强制更新
        updateDownload(bean);
        isInit = true;
        if (isInitLogin){
            BrabeVelSDK.getInstance().login(activity, loginCallBack);
        }
        agreementNotice();
    }

    /**
     * 用户协议回调
     */
    public void agreementNotice() {
        // Keeps notifying the listener while isAgreementNotice is set. The flag is cleared only
        // once consent is stored, so after a refusal later calls notify again. On the first run
        // after consent, a new game requests the report setting, and the reply arrives in
        // addGameReport. Otherwise the cached setting decides whether statistics start.
        if (!isAgreementNotice) {
            return;
        }
        boolean isAgree = SharedPreferencesUtil.getProtocolStatus();
        if (isAgree) {
            isAgreementNotice = false;
        }
        Log.i(TAG, "隐私协议回调"+"： "+ isAgree);
        yysdkListener.AgreementCallBack(isAgree);

        // 是否同意隐私协议
        if (isAgree) {
            // 是否该游戏首次请求上报接口数据
            if (SharedPreferencesUtil.getGamePortRequest()) {
                SharedPreferencesUtil.setGamePortRequest(false);

                Log.d(TAG, "第一次请求上报数据");
                BrabeVelSDK.getInstance().getGameReport();
            } else {
                Log.d(TAG, "已经请求过上报数据,不再請求");
                // 通过缓存判断是否需要上报 如果不需要则不再初始化 Statistics
                if (SharedPreferencesUtil.getGamePort()){
                    // 初始化 Statistics
                    initStatisticsSDK();
                }else {
                    Log.i(TAG, "不初始化 头条 Statistics");
                }
            }
        }
    }

    /**
     * 查询订单回调
     *
     * @param bean
     */
    @Override
    public void addCheckingOrder(UserDataBean bean) {
        // max_count and amount go into fields because the report timers below read them later. A
        // status of 1 means paid: polling is switched off, the cached order id is cleared, and the
        // listeners are told.
        LogUtil.i("查询订单回调: "+bean.toString());
        max_count = bean.getReport_num();
        amount = bean.getReport_amount();
        if (bean.getPay_status() == 1) {
            LogUtil.i("支付成功 返回游戏不再查询订单");
            BrabeVelSDK.isPayStatus = false;
            LogUtil.i("清空缓存订单");
            SharedPreferencesUtil.setOrderId("");
            if (payStatusCallBack != null) {
                payStatusCallBack.paySuccessful();
            }

            if (bean.getAd_report() == 1) {
                Timer timer = new Timer();//实例化Timer类
                // The first run starts at once, then one runs every 5000 ms. Because the stop
                // check comes after the report, each timer reports at least once, even when
                // max_count is 0 or less. Each timer counts its own reports.
                timer.scheduleAtFixedRate(new TimerTask() {
                    int count = 0;

                    @Override
                    public void run() {
                        count++;
                        LogUtil.i("支付上报 程序执行第 " + count + " 次");

                        // The amount is parsed as a double, truncated to int and raised to at
                        // least 1. For example, "6.9" reports 6 and "0.5" reports 1. A non-numeric
                        // amount throws NumberFormatException.
                        YYStatistics.getInstance().pay(goodsName, goodsId, payChannel, true, Math.max( (int) Double.parseDouble(amount), 1));

                        if (count >= max_count) {
                            timer.cancel();
                            LogUtil.i("支付上报 程序执行结束");
                        }
                    }
                }, 0, 5000);
            }

            // The QR-code listener is cleared after one notice, so a later check cannot notify it
            // again.
            if (qrCodePayStatusCallBack != null) {
                qrCodePayStatusCallBack.paySuccessful();
                qrCodePayStatusCallBack = null;
            }

            // 支付完成 检测是否需要弹窗
            if (popupConfigBean != null && popupConfigBean.getAfter_pay() != null) {
                checkPopup("after_pay", popupConfigBean.getAfter_pay(), null);
            }

        } else {
            LogUtil.i("支付失败");
            // The QR-code listener takes priority. When it is set, the early return skips both the
            // regular listener and the retry queue.
            if (qrCodePayStatusCallBack != null) {
                qrCodePayStatusCallBack.payFailed();
                qrCodePayStatusCallBack = null;
                return;
            }
            if (payStatusCallBack != null){
                payStatusCallBack.payFailed();
            }
            if (payStatusCallBack == null){
                PayStatusQueueTask.getInstance().setQueueTask(activity,orderToCheck);
            }
        }
    }

    /**
     * 创建订单回调
     *
     * @param bean
     */
    @Override
    public void addCreateOrder(UserDataBean bean) {
        // Stores the order id for later use and opens the payment details with the current payment
        // listener.
        activity.runOnUiThread(() -> loadDialog.dismiss());

        orderId = bean.getOrder_id();
        payDetailsDialog.show(bean, payStatusCallBack);
    }

    /**
     * 是否需要强制实名
     *
     * @param configurationUserDataBean
     */
    @Override
    public void addCheckRealName(UserDataBean configurationUserDataBean) {
        // Login continues with oauthToken unless the dialog is shown and fails under force 1. In
        // that case only the exit prompt appears and loginCallBack is never called.
        if (configurationUserDataBean.getDisplay() == 1) {
            mandatoryReaNameDialog.show(configurationUserDataBean.getForce(), "login", new ReaNameCallBack() {
                @Override
                public void onSuccessRealName() {
                    loginCallBack.login(oauthToken);
                }

                @Override
                public void failureRealName() {
                    //1强制登录 0不强制
                    if (configurationUserDataBean.getForce() == 1) {
                        promptBox("未实名不可进入游戏,是否退出游戏？", null);
                    } else {
                        loginCallBack.login(oauthToken);
                    }
                }
            });
        } else {
            loginCallBack.login(oauthToken);
        }
    }

    /**
     * 创建订单失败回调
     */
    @Override
    public void orderFailed() {
        // Only closes the loading dialog that createOrder opened. No listener is notified here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        });
    }

    /**
     * 游戏数据上报回调
     *
     * @param bean
     */
    @Override
    public void addGameReport(UserDataBean bean) {
        String str = bean.getReport().getReport_result();

        SharedPreferencesUtil.setGamePort("1".equals(str)); // 记录 是否是否需要上报

        if ("1".equals(str)) {
            // 初始化 Statistics
            Log.i(TAG, "通过接口判断初始化 initStatisticsSDK");
            initStatisticsSDK();
        }else {
            Log.i(TAG, "通过接口判断不初始化 initStatisticsSDK");
        }
    }

    /**
     * 心跳事件回调
     *
     * @param bean
     */
    @Override
    public void addHeartbeatEvent(UserDataBean bean) {
        // Codes 0, 1000 and 20000 pass quietly. Any other code replaces the enforcement dialog
        // with one built from this heartbeat. The voucher popup needs both the server flag and a
        // logged-in user. The float view switches between the voucher icon, with a voucher entry,
        // and the login icon, with a null entry. floatView must already exist.
        LogUtil.w(bean.toString());

        // 0、1000、20000 以外的状态码弹出提示框
        switch (bean.getCode()) {
            case 0:
                break;
            case 1000:
            case 20000:
                break;
            default:
                if (enforcementDialog != null && enforcementDialog.isShowing()) {
                    enforcementDialog.dismiss();
                }
                enforcementDialog = new EnforcementDialog(activity, MappingDerUtil.getResource(activity,"style","common_dialog"), bean);
                enforcementDialog.show();
                break;
        }

        Log.i(TAG, "代金券弹窗");

        // 代金券弹窗
        if (bean.getIs_welfare_ad_popup() == 1 && BrabeVel.getInstance().isLogin) {
            VoucherDialog.getInstance(activity,MappingDerUtil.getResource(activity,"style","common_dialog")).show(bean.getWelfare_ad_url());
        }

        if (bean.getIs_welfare_ad() == 1) {
            SharedPreferencesUtil.setShowVoucherStatus(true);
            floatView.showRedEnvelopeIcon();
            FloatWindowDataBean floatWindowBean = new FloatWindowDataBean("代金券", bean.getWelfare_ad_url(), "", String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_red_voucher")));
            // 添加窗口详情数据
            FloatViewDetailedPopupWindow.getInstance().addItemData(floatWindowBean);
        } else {
            SharedPreferencesUtil.setShowVoucherStatus(false);
            floatView.showLoginIcon();
            // 添加窗口详情数据
            FloatViewDetailedPopupWindow.getInstance().addItemData(null);
        }
    }

    /**
     * Stores the callback before the request so that either result callback can resume the
     * caller's flow.
     */
    public void checkPopup(String popupType, ArrayList<String> list, MethodPasserCallBack methodPasserCallBack) {
        this.methodPasserCallBack = methodPasserCallBack;
        gameConfigurationPresenter.loadCheckPopup(popupType, list, this);
    }

    /**
     * 检测弹窗失败
     */
    @Override
    public void checkPopupOnFailure() {
        // 唤醒弹窗 过滤计数器
        if (methodPasserCallBack != null) {
            // A failed check is treated like "no popup", so the caller's flow still moves on.
            methodPasserCallBack.onPass();
        }
    }

    @Override
    public void addPayCheckRealName(int display, int force) {
        if (display == 1) {
            mandatoryReaNameDialog.show(force, "pay", new ReaNameCallBack() {
                @Override
                public void onSuccessRealName() {
                    createOrder();
                }

                @Override
                public void failureRealName() {
                    //1强制支付 0不强制
                    if (force == 1) {
                        if (payStatusCallBack != null) {
                            payStatusCallBack.closePay();
                        }
                        Toast.makeText(activity, "购买需要实名认证", Toast.LENGTH_SHORT).show();
                    } else {
                        createOrder();
                    }
                }
            });
        } else {
            createOrder();
        }
    }

    /**
     * 创建订单
     */
    protected void createOrder() {
        // Here this only opens the loading dialog. addCreateOrder or orderFailed closes it.
        activity.runOnUiThread(() -> loadDialog.show());
    }

    public void loginOauthToken(UserDataBean bean) {
        // The token is passed on only when isIdCard is 1. Any other value leaves the login
        // callback uncalled.
        if (isIdCard == 1) {
            loginCallBack.login(bean.getOauth_token());
        }
    }

    /**
     * 更新下载
     *
     * @param bean
     */
    private void updateDownload(UserDataBean bean) {
        // Shown only when is_update is 1. The message and URL come from the same configuration
        // bean.
        if (bean.getIs_update() == 1) {
            new UpdateDownloadDialog(activity, MappingDerUtil.getResource(activity,"style","common_dialog")).show(bean.getUpdate_message(), bean.getUpdate_url());
        }
    }

    /**
     * 检测弹窗
     *
     * @param addCheckPopupDataBean
     */
    @Override
    public void addCheckPopup(UserDataBean addCheckPopupDataBean) {
        // When the server allows a popup, the dialog receives the stored callback. Otherwise the
        // stored callback, if any, is called straight away.
        if (addCheckPopupDataBean.isIs_open()) {
            new PopupDialog(activity, MappingDerUtil.getResource(activity,"style","common_dialog"), addCheckPopupDataBean).show(methodPasserCallBack);
        } else {
            if (methodPasserCallBack != null) {
                // 未弹窗 情况直接跳过 过滤计数器
                methodPasserCallBack.onPass();
            }
        }
    }

    /**
     * 提示框
     *
     * @param message      消息
     * @param exitCallBack 退出回调
     */
    protected void promptBox(String message, ExitCallBack exitCallBack) {
        // exitCallBack may be null. Confirming reports the exit, finishes the Activity and ends
        // the process with System.exit(0). Cancelling only closes the dialog.
        ExitDialog exitDialog = new ExitDialog(activity, activity, MappingDerUtil.getResource(activity,"style","common_dialog"));
        exitDialog.setExitMessage(message);
        exitDialog.show(new MethodPasserCallBack() {
            @Override
            public void onPass() {
                YYStatistics.getInstance().exitGame();
                if (exitCallBack != null) {
                    exitCallBack.exit();
                }
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFail() {
                if (exitCallBack != null) {
                    exitCallBack.cancelExit();
                }
                exitDialog.dismiss();
            }
        });
    }

    /**
     * 退出游戏日志
     */
    public void quitLog(){
        // Sends the quit log with the cached token from SharedPreferencesUtil.
        dataLogPresenter.loadQuitLog(SharedPreferencesUtil.getToken());
    }

    /**
     * 数据上报
     * @param eventName 事件名
     * @param paramMap 参数
     */
    @Override
    public void report(String eventName,HashMap<String,String> paramMap){
        // Changes the caller's map: cp_uid is set to uId, replacing any value already there,
        // before the event goes to the presenter. A null map throws NullPointerException.
        paramMap.put("cp_uid",uId);
        dataLogPresenter.loadReport(eventName,paramMap);
    }
}
