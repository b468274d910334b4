/*
 * Singleton front end that games call for init, login, payment, role and level logging, ads and
 * lifecycle events. init creates the presenters and dialogs that every later call uses, so it must
 * run first. Login runs the RichAuth phone login when an app id is configured and no account is
 * saved, and the account dialogs otherwise. Payment runs a before_pay popup, a real-name check,
 * order creation and order status checks, and orders stay in instance fields between these steps.
 * State is shared through static BaseSDKAttributes, SharedPreferences (token, cached order id) and
 * this instance. onResume restarts a timer that re-queries a cached order.
 */
package com.brabevel.yysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.RedEnvelopeDialog;
import com.brabevel.yysdk.base.BaseBrabeVelSDK;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.base.BaseSDKAttributes;
import com.brabevel.yysdk.other.EventCollection;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.other.EventStorage;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.customize.LoadingDialog;
import com.brabevel.yysdk.persenter.PayPresenter;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.LoginDataCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.ThreadPoolUtil;
import com.brabevel.yysdk.view.customize.FloatView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游艺SDK
 */
public class BrabeVelSDK extends BaseBrabeVelSDK implements MWChannels {
    private static final String TAG = "BRABEVEL_SDK| " + BrabeVelSDK.class.getSimpleName();
    /**
     * login状态
     */
    private boolean isLogin = false;
    /**
     * 游艺SDK 实例
     */
    private static BrabeVelSDK instance;
    /**
     * 账号信息 P
     */
    private AccountInformationPresenter accountInformationPresenter;

    /**
     * Public so AdPayUpdateCallBack and ChannelPayConfigCallBack can send order requests through
     * the same presenter created in init.
     */
    public PayPresenter payPresenter;
    /**
     * 心跳次数
     */
    int heartbeatEventFrequency = 0;
    /**
     * 定时
     */
    Timer timer;
    /**
     * 定时器 计数
     */
    int queryCount = 0;
    /**
     * OrderQueryTask reads queryCount and maxQueryCount: queryCount counts order queries since the
     * query timer started, and maxQueryCount caps them at 3 before the cached order is dropped.
     */
    int maxQueryCount = 3;

    /**
     * 任务
     */
    private TimerTask task;

    /**
     * Private, so getInstance is the only way to obtain the SDK object.
     */
    private BrabeVelSDK() {
    }

    /**
     * 单例模式 获取实例
     */
    public static BrabeVelSDK getInstance() {
        // The first call creates the instance and every later call returns that same object.
        if (instance == null) {
            instance = new BrabeVelSDK();
        }
        return instance;
    }

    /**
     * The exit confirmation goes through promptBox. exitCallBack may be null, because exitGame
     * passes null when the caller supplied none.
     */
    private void exitDemo(ExitCallBack exitCallBack) {
        promptBox("确认要退出游戏吗？", exitCallBack);
    }

    /**
     * The presenter gets this singleton as its view, so the configuration result comes back to
     * this SDK object.
     */
    private void getGameConfiguration() {
        gameConfigurationPresenter.loadGameConfiguration(getInstance());
    }

    private View getContentView(Context context, int layout) {
        // The full-screen RelativeLayout only provides layout params for inflation. It is not part
        // of the returned view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(layoutParams);

        // Inflated with attachToRoot false, so the returned view has no parent and can be handed
        // to UIConfigBuild as the authorization page content.
        RelativeLayout oautView = (RelativeLayout) LayoutInflater.from(context).inflate(layout, relativeLayout, false);
        ImageView backView = oautView.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_navi_return"));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();
            }
        });
        final TextView tvChangeWay = oautView.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_state_text"));
        // The operator type is a string code. The values 1, 2 and 3 each select a carrier line,
        // and any other value leaves the layout's own text in place.
        String operatorType = RichAuth.getInstance().getOperatorType(activity);
        switch (operatorType) {
            case "1":
                tvChangeWay.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                tvChangeWay.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                tvChangeWay.setText("手机认证服务由中国电信提供");
                break;
            default:
                break;
        }

        // This does the same as the back button: both handlers only close the authorization page.
        oautView.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_other_way")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();
            }
        });
        return oautView;
    }

    /**
     * 浮窗显示
     */
    public void showFloatWindows() {
        //　如果实名认证状态不是认证的状态，则请求认证数据
        if (BaseSDKAttributes.isIdCard != 1) {
            // For a user whose isIdCard is not 1, this runs a real-name check with the "login"
            // scene. The float window is shown whatever the check returns.
            accountInformationPresenter.loadCheckRealName(SharedPreferencesUtil.getToken(), "login", this);
        }
        // Setting this flag lets onResume and onPause reattach and detach the float view.
        isShowFloatWindows = true;
        floatView.setLoginCallBack(loginCallBack);
        // 悬浮窗显示
        floatView.attachToWindow();
        // The lambda reads the loginCallBack field when the click happens, so a later login call
        // that replaces the callback is picked up.
        floatView.setOnClickListener(v -> showFloatWindowsDetailedLayout(loginCallBack));
    }

    /**
     * 浮窗详细布局的显示
     */
    public void showFloatWindowsDetailedLayout(LoginCallBack loginCallBack) {
        floatView.login(loginCallBack);
    }

    /**
     * 手机认证初始化
     */
    public void phoneOauth() {
        // RichAuth is set up only when the app id is longer than 3 characters. loginMethod uses
        // the same test to decide whether to try phone login.
        if (PhoneParameterUtils.getInstance().getTxAppId().length() > 3) {
            RichAuth.getInstance().init(activity, PhoneParameterUtils.getInstance().getTxAppId());
        }
    }

    /**
     * Configures the one-tap phone login page and opens it. When the token arrives, the access
     * code and number are exchanged for an account through loginPresenter. A back press, the
     * other-way choice, a token failure or a failed exchange each fall back to yyLogin.
     */
    final void phoneOauthLogin() {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        orderToCheck = new UserDataBean();

        /************************ set授权页 **********************/
//授权页的资源id
        builder.setAuthContentView(getContentView(activity, MappingDerUtil.getResource(activity, "layout", "oauth_root_view")));
//全屏状态栏设置
        builder.setStatusBar(Color.TRANSPARENT, false);
        /**************设置授权页号码的样式**********/
//授权页号码样式配置
        builder.setNumberColor(0xFF57A9FF);//电话字体颜色
        builder.setNumberSize(20, true);//电话字体大小
        builder.setNumberOffsetX(0);//电话字体橫向偏移量
        builder.setNumFieldOffsetY(80);//纵向偏移电话相对顶部距离

//授权页一键登录按钮样式
        builder.setLoginBtnBg(MappingDerUtil.getResource(activity, "drawable", "selector_button_cucc"));//一键登录按钮背景资源
        builder.setLoginBtnText("本机号码一键登录");                    //一键登录文字
        builder.setLoginBtnTextSize(15);                     //一键登录文字字体大小
        builder.setLoginBtnTextBold(false);                   //一键登录按钮文字加粗
        builder.setLoginBtnWidth(300);                       //一键登录按钮的宽度
        builder.setLoginBtnHight(30);                        //一键登录按钮的高度
        builder.setLoginBtnTextColor(0xFF000000);
        builder.setLogBtnOffsetY_B(200);                         //一键登录按钮距底部距离
        builder.setLogBtnOffsetY(380);                       //一键登录按钮的相对顶部距离
        builder.setLogBtnMarginLeft(40);                     //一键登录按钮针对手机屏幕的左边距
        builder.setLogBtnMarginRight(30);                    //一键登录按钮针对手机屏幕的右边距
        // The agreement checkbox starts unticked, so the user has to tick it on the page.
        builder.setProtocolSelected(false);                    //一键登录按钮协议勾选框默认状态,不打勾

//授权页协议样式
//协议名称及对应连接地址
        builder.setProtocol("隐私政策", privacyAgreement);
        builder.setSecondProtocol("服务协议", userAgreement);
            /*设置隐私协议的文案
             隐私协议的文案内容"阅读并同意**运营商条款、隐私政策、服务协议"
            */
        builder.setPrivacyContentText("阅读并同意$$运营商条款$$\" 、隐私政策、服务协议");
//协议字体普通颜色，协议字体点击后颜色
        builder.setPrivacyColor(0xFF0085D0, 0xFF666666);
        builder.setPrivacyOffsetY(30);                        //授权页协议整体顶部距离
        builder.setPrivacyOffsetY_B(35);                         //底部授权页协议整体底部距离
        builder.setPrivacyMarginLeft(20);                    //授权页协议左边距
        builder.setPrivacyMarginRight(30);                   //授权页协议右边距
        builder.setPrivacyTextSize(12);                      //授权页协议字体大小
        builder.setClauseBaseColor(0xFF666666);                    //协议条款普通状态下的字体颜色
        builder.setClauseColor(0xFF0085D0);                        //协议条款点击后的高亮字体颜色
        builder.setIsGravityCenter(false);                   //协议是否居中
        builder.setCheckBoxLocation(1);        //协议checkbox的位置
        builder.setCheckBoxImageWidth(15);                   //协议checkbox的宽度
        builder.setCheckBoxImageheight(15);                  //协议checkbox的高度
//协议页面标题栏
        builder.setPrivacyNavBgColor(Color.GREEN);                 //协议页面的控制栏的颜色
        builder.setPrivacyNavTextColor(Color.BLUE);                    //协议页面的控制栏标题的字体的颜色
        builder.setPrivacyNavTextSize(15);                               //网页协议控制栏标题字体的大小

/*************************设置授权页弹窗样式************************/
// 非弹窗模式，窗口的宽高
        builder.setAuthPageWindowMode(false)
                .setAuthPageWindowWith(300)
                .setAuthPageWindowHight(300)
// 窗口的偏移
                .setAuthPageWindowOffsetX(0)
                .setAuthPageWindowOffsetY(0)
                .setAuthPageWindowThemeId(MappingDerUtil.getResource(activity, "style", "loginDialog"))
                .setAuthPageWindowBottom(0);
//授权页动画设置
//授权页进入动画(第一个入参：为页面进入动画，第二个入参：为授权页面消失动画)
        builder.setAuthPageActIn("actvity_in", "activity_out");
        // Both animation setters take the same pair of animation resource names.
        builder.setAuthPageActOut("actvity_in", "activity_out");
//自动关闭授权页
        builder.setAutoClosAuthPage(true);
        UIConfigBuild uiConfigBuilder = builder.build();
        // The TokenCallback decides where control goes after the page. Only a successful token
        // plus a successful exchange ends in a logged-in state; every other path calls yyLogin.
        RichAuth.getInstance().login(activity, new TokenCallback() {
                    @Override
                    public void onBackPressedListener() {
                        yyLogin();
                    }

                    // 其他登录方式被点击时回调
                    @Override
                    public void onOtherLoginWayResult() {
                        yyLogin();
                    }

                    @Override
                    public void onTokenSuccessResult(String accessCode, String number) {
                        // 调用游艺token登录接口
                        loginPresenter.loadMobileAuthLogin(accessCode, number, new LoginView() {
                            @Override
                            public void addMobileAuthLogin(UserDataBean userDataBean) {
                                // Runs first because showFloatWindows() reads BaseSDKAttributes.isIdCard,
                                // which this call sets.
                                modifyCacheInformation(userDataBean);
                                loginOauthToken(userDataBean);
                                showFloatWindows();
                                // Saves the mobile number with an empty password and the access
                                // token as an account. Once any account is saved, loginMethod
                                // skips the phone login path.
                                SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getMobile(), "", userDataBean.getAccess_token()));
                                // The after_login popup runs only when the popup config has an
                                // after_login entry. The null runnable means nothing follows it.
                                if (BrabeVelSDK.getInstance().popupConfigBean != null && BrabeVelSDK.getInstance().popupConfigBean.getAfter_login() != null) {
                                    BrabeVelSDK.getInstance().checkPopup("after_login", BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(), null);
                                }
                            }

                            @Override
                            public void onFailure() {
                                Toast.makeText(activity, "获取手机号错误，切换其他登录方式", Toast.LENGTH_SHORT).show();
                                yyLogin();
                            }
                        });
                    }

                    @Override
                    public void onTokenFailureResult(String message) {
                        LogUtil.e("TokenFailure: " + message);
                        Toast.makeText(activity, "获取手机号失败，跳转其他登录方式", Toast.LENGTH_SHORT).show();
                        yyLogin();
                    }
                },
                uiConfigBuilder);
    }

    /**
     * A saved token longer than 5 characters is treated as a previous session and opens the
     * automatic-login dialog. For example, an empty token has length 0 and goes to loginBox.
     */
    final void yyLogin() {
        // 判断有没有游艺类型 自动登录 匹配 登录账号等信息
        // 弹出自动登录的弹窗
        if (SharedPreferencesUtil.getToken().length() > 5) {
            // Marks a login as in progress, so a later loginBox call returns early.
            setLoginStatus(true);
            new AutomaticLoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog")).show();
        } else {
            loginBox();
        }
    }

    public void loginBox() {
        // Stops a second login dialog from opening while a login is in progress.
        if (isLoginStatus()) {
            return;
        }
        setLoginStatus(true);
        loginDialog = new LoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        loginDialog.show();
    }

    /**
     * 游艺sdk初始化
     * @param activity 上下文
     * @param gameId   游戏ID
     */
    @Override
    public void init(Activity activity, String gameId, String key, String gameVersion) {
        // Base setup runs before registration and presenter creation.
        super.init(activity, gameId, key, gameVersion);
        // Registers the singleton field, so init is expected to be called on the object from
        // getInstance.
        YYChannels.getInstance().addYyChannels(instance);
        // 支付的Presenter
        payPresenter = new PresenterImpl(activity);
        // 数据log的Presenter
        dataLogPresenter = new PresenterImpl(activity);
        // 账号信息的Presenter
        accountInformationPresenter = new PresenterImpl(activity);
        // 游戏配置的Presenter
        gameConfigurationPresenter = new PresenterImpl(activity);
        // 游戏配置上报
        gameReportPresenter = new PresenterImpl(activity);
        // 登录的Presenter
        loginPresenter = new PresenterImpl(activity);
        // Configuration is requested only after all presenters exist, because
        // gameConfigurationPresenter is assigned just above.
        getGameConfiguration();

        // The pay details and mandatory real-name dialogs are built once, here, from the activity
        // passed to init. They are not rebuilt when login later replaces the activity.
        payDetailsDialog = new PayDetailsDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));

        mandatoryReaNameDialog = new MandatoryReaNameDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));

        // The loading dialog cannot be dismissed by back or by touching outside, and uses the
        // round_dialog_layout layout.
        loadDialog = new LoadingDialog.Builder(activity)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create(MappingDerUtil.getResource(activity, "layout", "round_dialog_layout"));
    }

    /**
     * 退出游戏
     *
     * @param exitCallBack 退出回调接口
     */
    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        Log.d(TAG, "exitGame");
        // A null callback skips the before_exit popup and goes straight to the exit prompt.
        if (exitCallBack == null) {
            exitDemo(null);
        } else {
            if (popupConfigBean != null && popupConfigBean.getBefore_exit() != null) {
                // exitDemo is passed to checkPopup as the runnable to run after the before_exit
                // popup.
                checkPopup("before_exit", popupConfigBean.getBefore_exit(), () -> exitDemo(exitCallBack));
            } else {
                exitDemo(exitCallBack);
            }
        }
    }

    /**
     * 登录
     *
     * @param activity 传入的 Activity
     * @param callBack 登录回调
     */
    @Override
    public void login(Activity activity, LoginCallBack callBack) {
        // Every call replaces the activity and callback and creates a new FloatView, once the old one
        // is hidden.
        Log.d(TAG, "login");
        this.activity = activity;
        loginCallBack = callBack;
        hideFloatWindows();
        floatView = new FloatView(activity, activity);
        // isLogin makes loginMethod clear the cached mobile number and real-name state before it
        // picks a login path.
        isLogin = true;
        isInitLogin = true;
        // When isInit is false, login stops here after storing the activity, callback and new
        // float view. isInitLogin stays set.
        if (!isInit) {
            return;
        }
        // The after_activate popup is offered only on the first login after activation, because
        // the flag is cleared before the check.
        if (activationPopupStatus) {
            activationPopupStatus = false;
            if (popupConfigBean != null && popupConfigBean.getAfter_activate() != null) {
                checkPopup("after_activate", popupConfigBean.getAfter_activate(), this::loginMethod);
            } else {
                loginMethod();
            }
        } else {
            loginMethod();
        }
    }

    /**
     * Returns at once while a login is in progress. The phone path needs an app id longer than 3
     * characters, no saved account and a successful preLogin. Every other case goes to yyLogin.
     */
    private void loginMethod() {
        if (isLoginStatus()) {
            return;
        }
        if (isLogin) {
            hideFloatWindows();
            // Clears the previous user's mobile number and sets isIdCard to 0. The next
            // showFloatWindows therefore requests a real-name check until login data sets the real
            // value.
            resetData();
        }
        if (PhoneParameterUtils.getInstance().getTxAppId().length() > 3) {
            if (SharedPreferencesUtil.getOptionalAccount().size() == 0) {
                RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
                    @Override
                    public void onPreLoginSuccess() {
                        phoneOauthLogin();
                    }
                    @Override
                    public void onPreLoginFailure(String errorMsg) {
                        LogUtil.e("Phone error:" + errorMsg);
                        yyLogin();
                    }
                });
            } else {
                yyLogin();
            }
        } else {
            yyLogin();
        }
    }

    /**
     * Resets only these two static fields. The token and the saved accounts in preferences stay as
     * they are.
     */
    public void resetData() {
        BaseSDKAttributes.Mobile = "";
        BaseSDKAttributes.isIdCard = 0;
    }

    /**
     * 渠道登录
     *
     * @param channelCode        渠道号
     * @param channelSonCode     渠道子号
     * @param extend             游戏拓展参数
     * @param aChannelInitialize 登录回调
     * @param yyInitializationDataCallBack 游艺登录返回数据
     */
    public void channelLogin(String channelCode, String channelSonCode, String extend, LoginCallBack aChannelInitialize, LoginDataCallBack yyInitializationDataCallBack) {
        // Stores the callback and channel ids, which channelOrderVerification and channel order
        // creation read later. Then it logs in through the server.
        loginCallBack = aChannelInitialize;
        channelId = channelCode;
        channelSonId = channelSonCode;
        PhoneParameterUtils.getInstance().initPersonalInformation(certificate);
        loginPresenter.loadChannelLogin(channelCode, channelSonCode, extend, new LoginView() {
            @Override
            public void addLogin(UserDataBean userDataBean) {
                modifyCacheInformation(userDataBean);
                if (yyInitializationDataCallBack != null) {
                    yyInitializationDataCallBack.userBeanReturn(userDataBean);
                }
                // aChannelInitialize must not be null; only the data callback is null-checked. The
                // game receives the oauth token, not the access token.
                aChannelInitialize.login(userDataBean.getOauth_token());
            }
        });
    }

    /**
     * 渠道订单核实
     *
     * @param forType      订单类型
     * @param verification 核实
     * @param userDataBean 用户对象
     */
    public void channelOrder(int forType, String verification, UserDataBean userDataBean) {
        // A forType of 0 checks the order from the user bean directly. A forType of 1 verifies
        // through the channel first. Any other value does nothing.
        if (forType == 0) {
            orderId = userDataBean.getOrder_id();
            checkingOrder(null);
        } else if (forType == 1) {
            //判断返回类型
            String orderId = "1";
            try {
                JSONObject jsonObject = new JSONObject(verification);
                // 检查 "orderId" 是否存在
                if (jsonObject.has("orderId")) {
                    orderId = jsonObject.getString("orderId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                orderId = "1";
            }
            // An order id shorter than 5 characters falls back to the bean's order id. For
            // example, {"orderId":"1234"} has length 4 and falls back. Invalid JSON leaves "1",
            // which also falls back.
            if (orderId.length() < 5) {
                orderId = userDataBean.getOrder_id();
            }
            channelOrderVerification(verification, orderId);
        }
    }

    /**
     * 渠道订单核实
     * 用于渠道的订单核实
     *  @param verification 核实
     * @param orderId      订单号
     */
    public void channelOrderVerification(String verification, String orderId) {
        this.orderId = orderId;
        // Only pay_status 1 starts an order check. Any other status ends here, and no game
        // callback is called.
        payPresenter.loadChannelOrderVerification(channelId, channelSonId, verification, orderId, new PayView() {
            @Override
            public void addChannelOrderVerification(UserDataBean userDataBean) {
                if (userDataBean.getPay_status() == 1) {
                    checkingOrder(null);
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param cpOrderId        cp订单
     * @param amount           支付金额
     * @param goodsId          商品id
     * @param goodsName        商品名称
     * @param roleId           角色id
     * @param roleName         角色名称
     * @param serverId         服务器id
     * @param serverName       服务器名称
     * @param level            等级
     * @param extendParams     透传信息
     * @param payStatusCallBack 支付状态回调
     */
    public void channelPay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payStatusCallBack) {
        // Every argument is stored on the singleton, because createOrder and checkingOrder read
        // these fields. A second channelPay before the first completes overwrites them.
        this.cpOrderId = cpOrderId;
        this.amount = amount;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.level = level;
        this.extendParams = extendParams;
        this.payStatusCallBack = payStatusCallBack;
        // The BrabeVel channel pays directly. Other channels ask the server for the pay route, which
        // ChannelPayConfigCallBack handles.
        if (YYChannels.getInstance().isBrabeVelSDK()) {
            pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, new UserDataBean(), payStatusCallBack);
        } else {
            // ChannelPayConfigCallBack keeps its own final copy of the order for the channel
            // paths, separate from these fields.
            payPresenter.loadChannelPayConfig(SharedPreferencesUtil.getToken(), new ChannelPayConfigCallBack(this, cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, payStatusCallBack));
        }
    }

    /**
     * 游艺支付
     */
    @Override
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        Log.d(TAG, "pay");
        // The order itself comes from the fields that channelPay stored. This method only runs the
        // before_pay popup, if one is configured, and then payCheckRealName.
        if (popupConfigBean != null && popupConfigBean.getBefore_pay() != null) {
            checkPopup("before_pay", popupConfigBean.getBefore_pay(), this::payCheckRealName);
        } else {
            payCheckRealName();
        }
    }

    /**
     * 游戏配置上报
     */
    public void getGameReport() {
        Log.d(TAG, "开始配置上报");
        gameReportPresenter.loadGameReport(getInstance());
    }

    /**
     * 添加用户信息
     */
    public void modifyCacheInformation(UserDataBean userDataBean) {
        // Copies the login result into the oauth token field, the preferences (access token, name)
        // and the static BaseSDKAttributes. It then rebuilds levelList as a sorted copy, so level
        // popups start over on each login. For example, an original of [30, 10, 20] gives a
        // levelList of [10, 20, 30], and the original is left untouched.
        oauthToken = userDataBean.getOauth_token();
        SharedPreferencesUtil.setToken(userDataBean.getAccess_token());
        SharedPreferencesUtil.setName(userDataBean.getName());
        BaseSDKAttributes.uId = userDataBean.getUid();
        BaseSDKAttributes.Mobile = userDataBean.getMobile();
        BaseSDKAttributes.isIdCard = userDataBean.getIs_idcard();
        // 复制一份原始数据，以便后续使用
        levelList = new ArrayList<>(originalLevelList);
        // 排序
        Collections.sort(levelList);
    }

    /**
     * 隐藏浮窗
     */
    public void hideFloatWindows() {
        // The flag is cleared even when no float view exists, so onResume and onPause leave the
        // view alone until showFloatWindows runs again.
        isShowFloatWindows = false;
        if (floatView != null) {
            floatView.detachFromWindow();
        }
    }

    /**
     * 创建角色
     *
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param serverId   服务器id
     * @param serverName 服务器名称
     * @param level      等级
     * @param extend     扩展参数
     */
    public void creatingRoles(String roleId, String roleName, String serverId, String serverName, int level, String extend) {
        // Logs role creation to statistics and writes a level entry to disk. It then uploads with
        // loadBatchLevelLog(0), while batchLevel passes 1.
        this.roleId = roleId;
        YYStatistics.getInstance().creatingRole(roleName);
        levelLogStorage(roleId, roleName, serverId, serverName, level, extend);
        dataLogPresenter.loadBatchLevelLog(0);
    }

    /**
     * 角色登录
     * 用户登录游戏时的游戏参数信息
     *
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param serverId   服务器id
     * @param serverName 服务器名称
     * @param level      等级
     * @param extend     扩展参数
     */
    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level, String extend) {
        // Uploads the role login, may show the one-time welfare dialog for this role, and then
        // checks the lowest pending level popup.
        this.roleId = roleId;
        // 上传登录数据记录
        dataLogPresenter.loadLoginRoleLog(SharedPreferencesUtil.getToken(), roleId, roleName, serverId, serverName, level, extend);
        // The welfare dialog shows only when isWelfare is 1 and this roleId has not been marked.
        // The mark is written before the dialog opens, so a repeat call for the same role skips
        // it.
        if (isWelfare == 1 && !SharedPreferencesUtil.getShowRedEnvelopeStatus(roleId)) {
            // 将该 roleId 的福利标记为已经发放，防止重复执行
            SharedPreferencesUtil.setShowRedEnvelopeStatus(roleId);

            // 执行批量记录
            batchLevel();

            RedEnvelopeDialog baseDialog = new RedEnvelopeDialog(activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
            baseDialog.show(welfareUrl);
        }
        if (levelList.size() > 0) {
            // levelList is sorted ascending, so only its first entry is compared. At level 25 with
            // [10, 20, 30], only 10 is removed and shown; 20 waits for a later call.
            if (level >= levelList.get(0)) {
                // 在重新显示弹窗之前创建一个新的 ArrayList
                ArrayList<String> passingList = new ArrayList<>();
                // 取该等级的弹窗配置
                passingList.add(originalLevelHashMap.get(levelList.get(0)));
                // The popup list holds the popup configured for that threshold, followed by the
                // player's level as text.
                passingList.add(String.valueOf(level));
                levelList.remove(0);
                checkPopup("level", passingList, null);
            }
        }
    }

    /**
     * 等级记录
     *
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param serverId   服务器id
     * @param serverName 服务器名称
     * @param level      等级
     * @param extend     扩展参数
     */
    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level, String extend) {
        // Unlike loginRole, this fires only on an exact match. Level 20 with [10, 20, 30] removes
        // and shows 20, while level 15 shows nothing.
        this.roleId = roleId;
        YYStatistics.getInstance().levelLog(level);
        levelLogStorage(roleId, roleName, serverId, serverName, level, extend);
        if (levelList.size() > 0) {
            // The scan is skipped when the level is above the largest remaining threshold.
            if (level <= levelList.get(levelList.size() - 1)) {
                for (Integer key : levelList) {
                    if (level == key) {
                        // 在重新显示弹窗之前创建一个新的 ArrayList
                        ArrayList<String> passingList = new ArrayList<>();
                        passingList.add(originalLevelHashMap.get(key));
                        passingList.add(String.valueOf(level));
                        // remove(Integer) removes by value, not by index. The return right after
                        // it ends the for-each loop over the list that was just changed, which
                        // would otherwise throw ConcurrentModificationException on the next step.
                        levelList.remove(key);
                        checkPopup("level", passingList, null);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Each call writes a single-entry EventCollection, stamped with the current token and the
     * device's local time, to BRABEVEL_Level_LOG.log.
     */
    private void levelLogStorage(String roleId, String roleName, String serverId, String serverName, int level, String extend) {
        LevelDataBean levelDataBean = new LevelDataBean(roleId, roleName, serverId, serverName, level);
        levelDataBean.setToken(SharedPreferencesUtil.getToken());
        levelDataBean.setTime(PhoneParameterUtils.getInstance().getUserLocalTime());
        EventCollection<LevelDataBean> levelLogCache = new EventCollection<>();
        levelLogCache.add(levelDataBean);
        EventStorage.saveEventToDisk(activity, "BRABEVEL_Level_LOG.log", levelLogCache);
    }

    /**
     * 打开游戏商城 (包括充值)
     *
     * @param type     类型 （商城 || 充值）
     * @param context  Activity
     * @param callback IGmTopupCallback
     */
    public void openGMStores(FunctionType type, Activity context, IGmTopupCallback callback) {
        // Does nothing on the BrabeVel channel.
        if (!YYChannels.getInstance().isBrabeVelSDK()) {
            YYChannels.getInstance().openGMStore(type, context, callback);
        }
    }

    /**
     * 支付之前的实名检查
     */
    private void payCheckRealName() {
        // 验证实名
        if (BaseSDKAttributes.isIdCard != 1) {
            // An unverified user gets the real-name check with the "pay" scene, and no order is
            // created here. createOrder is called directly only when isIdCard is 1.
            accountInformationPresenter.loadCheckRealName(SharedPreferencesUtil.getToken(), "pay", getInstance());
            return;
        }
        createOrder();
    }

    /**
     * 创建订单
     */
    @Override
    public void createOrder() {
        // The base createOrder runs before the request. The request uses the fields stored by
        // channelPay, and the result goes to this singleton.
        super.createOrder();
        payPresenter.loadCreateOrder(SharedPreferencesUtil.getToken(), cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, this);
    }

    /**
     * 检查订单状态结果
     *
     * @param qrCodePayStatusCallBack 二维码支付判断状态
     */

    public void checkingOrder(PayStatusCallBack qrCodePayStatusCallBack) {
        // Copies the current order fields into orderToCheck and stores the QR pay callback; every
        // call in these files passes null. It then schedules the status query with zero delay.
        Log.d(TAG, "开始检查订单");
        this.qrCodePayStatusCallBack = qrCodePayStatusCallBack;
        orderToCheck = new UserDataBean();
        orderToCheck.setOrder_id(orderId);
        orderToCheck.setGoods_name(goodsName);
        orderToCheck.setGoods_id(goodsId);
        orderToCheck.setPayChannel(payChannel);
        orderToCheck.setAmount(amount);
        ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                // orderId is read when the task runs, not when it is scheduled, so a change to the
                // field in between changes which order is queried.
                payPresenter.loadCheckingOrder(SharedPreferencesUtil.getToken(), orderId, getInstance());
            }
        }, 0);

    }

    /**
     * 广告信息请求
     *
     * @param network   广告信息
     * @param placement 订单编号
     */
    public void ad_order_update_appid(String network, String placement) {
        Log.w(TAG, "广告信息请求 : " + network);
        Log.w(TAG, "广告信息请求 orderId: " + placement);
        // The placement is passed before the network in this request.
        payPresenter.loadADPayOrderUpdateAppId(SharedPreferencesUtil.getToken(), placement, network, this);
    }

    /**
     * 加载 广告ID
     */

    public void loadRewardVideoAdOrder(ADDataCallBack adDataCallBack) {
        // Fetches an ad order from the server and gives its order id and channel to
        // adDataCallBack.adOrder.
        payPresenter.loadADPayOrder(SharedPreferencesUtil.getToken(), new PayView() {
            @Override
            public void addADPayOrder(UserDataBean userDataBean) {
                adDataCallBack.adOrder(userDataBean.getOrder_id(), userDataBean.getChannel());
            }
        });
    }

    /**
     * 激励广告请求
     *
     * @param adDataBean  广告请求Bean
     * @param adCallBack 激励广告回调
     */
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack adCallBack) {
        // If consent is saved, this either shows the ad, when the ad SDK is initialised, or starts
        // init. Without consent, it posts AdProtocolRunnable to the UI thread to ask first.
        Log.d(TAG, "showRewardVideoAd");
        // 判断是否同意协议
        if (SharedPreferencesUtil.getADProtocolStatus()) {
            Log.d(TAG, "同意协议");
            // 如果同意协议 就直接显示广告
            if (isInitADSDK) {
                // Each show registers a callback that sends the serving network and placement to
                // the server. It also reports the token id and order id when the ad SDK notifies
                // success.
                YYADs.getInstance().showRewardVideoAd(adDataBean, adCallBack, new ADDataCallBack() {
                    @Override
                    public void networkPlacementId(String network, String placement_id, ADDataBean adDataBean) {
                        // 广告任务
                        payPresenter.loadADPayOrderUpdate(SharedPreferencesUtil.getToken(), network, BaseSDKAttributes.uId, adDataBean.getCp_order_id(),
                                adDataBean.getGoods_id(), adDataBean.getGoods_name(), adDataBean.getRole_id(), adDataBean.getRole_name(), adDataBean.getServer_id(), adDataBean.getServer_name(),
                                adDataBean.getLevel(), adDataBean.getExtendParams(), placement_id, BrabeVelSDK.this);
                    }

                    @Override
                    public void sdkNotify(String token_id, String orderId) {
                        // 通知sdk 调用成功
                        payPresenter.loadADPayOrderSDKNotify(SharedPreferencesUtil.getToken(), token_id, orderId, BrabeVelSDK.this);
                    }
                });
            } else {
                // When the ad SDK is not yet initialised, this call only starts init. The ad is
                // not shown, and adCallBack is not called here.
                initADSDK(true);
            }
            // 如果不同意协议 就弹出协议弹窗
        } else {
            Log.d(TAG, "不同意协议");
            // The protocol dialog is created and shown in run, so the runnable is posted to the UI
            // thread, as Android dialogs require.
            activity.runOnUiThread(new AdProtocolRunnable(this, adDataBean, adCallBack));
        }

    }

    /**
     * 服务器是否可以进入
     *
     * @param serverId           服务器id
     * @param serverName         服务器名称
     */
    public void serverCanEnters(String serverId, String serverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        // The BrabeVel channel always allows entry.
        if (!YYChannels.getInstance().isBrabeVelSDK()) {
            YYChannels.getInstance().serverCanEnter(serverId, serverName, serverCanEnterCallBack);
        } else {
            serverCanEnterCallBack.canEnterListen(true);
        }
    }

    /**
     * 切换账号登录
     */
    @Override
    public void switchAccountLogin() {
        // Only the BrabeVel channel ends the float view's login; other channels do nothing.
        if (YYChannels.getInstance().isBrabeVelSDK()) {
            floatView.stopLogin();
        }
    }

    /**
     * 定时任务 执行 等级相关
     * 任务
     */
    public void timedLevelTask() {
        // Each call starts a new Timer that first runs after 1 s and then every 60 s. Every run
        // uploads batched level logs. The even runs (2, 4, …) also send a heartbeat when
        // BrabeVel.getInstance().isLogin is true, which makes roughly one heartbeat every 2
        // minutes.
        LogUtil.i("== 启动定时 等级任务 ==");
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                heartbeatEventFrequency++;
                if (heartbeatEventFrequency % 2 == 0) {
                    if (BrabeVel.getInstance().isLogin) {
                        heartbeatEvent();
                    }
                }
                batchLevel();
            }
        }, 1000L, 60000L);
    }

    /**
     * 定时任务 执行  --  支付补单
     */
    public void timedPayTask() {
        LogUtil.i("== 执行支付补单 ==");
        ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats both null and an empty order id as no cached order.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getOrderId())) {
                    LogUtil.i("没有缓存订单");
                } else {
                    LogUtil.i("有缓存订单 --> 开始查询订单");
                    // Through checkingOrder, so that an unpaid result without a pay callback
                    // queues a bean holding this order for PayStatusQueueTask.
                    orderId = SharedPreferencesUtil.getOrderId();
                    checkingOrder(null);
                }
            }
        }, 0);
    }

    /**
     * 心跳事件
     */
    public void heartbeatEvent() {
        LogUtil.i("== 执行心跳事件 ==");
        // 查看是否执行心跳事件
        if (YYChannels.getInstance().isBrabeVelSDK()) {
            // Heartbeats are sent only on the BrabeVel channel.
            gameConfigurationPresenter.loadHeartbeatEvent(SharedPreferencesUtil.getToken(), this);
        }
    }

    /**
     * 设备log
     */
    public void deviceLog() {
        // Uploads the device id from BaseSDKAttributes through ThreadPoolUtil, with a delay
        // argument of 2.
        ThreadPoolUtil.schedule(() ->
                dataLogPresenter.loadDeviceLog(BaseSDKAttributes.deviceId), 2);
    }

    /**
     * 批量等级上报
     */
    public void batchLevel() {
        LogUtil.i("== 执行批量等级上报 ==");
        dataLogPresenter.loadBatchLevelLog(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 渠道SDK 支付回调
     *
     * @param userDataBean      支付SDK 的用户对象Bean
     * @param payStatusCallBack 支付状态回调
     * @return PayStatusCallBack PayStatusCallBack
     */
    public PayStatusCallBack sdkPayStatusCallBack(UserDataBean userDataBean, PayStatusCallBack payStatusCallBack) {
        // Wraps the game's callback. The pay outcomes pass straight through, while
        // verificationData sends channel verification to channelOrder with the bean captured here.
        // forType 0 and the fallback case of forType 1 therefore use that bean's order id.
        return new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                payStatusCallBack.paySuccessful();
            }

            @Override
            public void payFailed() {
                payStatusCallBack.payFailed();
            }

            @Override
            public void closePay() {
                payStatusCallBack.closePay();
            }

            @Override
            public void verificationData(int forType, String verification) {
                channelOrder(forType, verification, userDataBean);
            }

        };
    }

    /**
     * The lifecycle hooks forward to YYSDK with the stored activity, which login and onCreate
     * replace.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        YYSDK.getInstance().onDestroy(activity);
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        YYSDK.getInstance().onResume(activity);
        // Paying set means the app is returning from a payment. The flag and query count are reset.
        if (BaseBrabeVelSDK.Paying) {
            BaseBrabeVelSDK.Paying = false;
            LogUtil.d("从支付中状态恢复默认：" + BaseBrabeVelSDK.Paying);
            queryCount = 0;
        }
        // A new query timer starts right away and repeats every 90 s, in place of the one before. With
        // a cached order, queries run at 0 s, 90 s and 180 s, and the fourth run at 270 s clears the order.
        if (timer != null) {
            // Cancelling the previous timer means repeated resumes leave only one order query
            // timer running.
            timer.cancel();
        }
        timer = new Timer();
        task = new OrderQueryTask(this);
        // OrderQueryTask reads this SDK's timer, queryCount and maxQueryCount, and cancels the
        // timer itself when querying stops.
        timer.scheduleAtFixedRate(task, 0, 90000);
        if (isShowFloatWindows) {
            // The float view is reattached only if showFloatWindows ran and hideFloatWindows has
            // not run since.
            floatView.attachToWindow();
        }
    }

    public void onPause() {
        Log.d(TAG, "onPause");
        YYSDK.getInstance().onPause(activity);
        // This mirrors onResume, so the float view is off the window while the activity is paused.
        if (isShowFloatWindows) {
            floatView.detachFromWindow();
        }
    }


    public void onStop() {
        Log.d(TAG, "onStop");
        YYSDK.getInstance().onStop(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // The activity passed here replaces the stored one before YYSDK is told.
        this.activity = activity;
        YYSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onReStart() {
        Log.d(TAG, "onReStart");
        YYSDK.getInstance().onReStart(activity);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
        YYSDK.getInstance().onStart(activity);
    }

    public int getScreenOrientation() {
        // Returns Configuration.orientation, for example ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE.
        return activity.getResources().getConfiguration().orientation;
    }

    public void thirdPartyLogin(String account, String password) {
        // loginDialog exists only after loginBox has run.
        loginDialog.thirdPartyLogin(account, password);
    }
}
