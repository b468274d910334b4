/*
 * Entry point of the SDK for the game: it holds the init and login flags and the main Activity and
 * routes each call to the YYChannels channel layer, the BrabeVelSDK core or YYSDK. Order matters:
 * BrabeVelApplication.onCreate sets isApplicationInit, init sets isInit, and reports, login, pay,
 * exit, account switch and role calls return early until init has run. login wraps the game's
 * callback so that channel results pass through BrabeVelSDK (channelLogin, channelOrder) before
 * the game hears of them, and a success sets isLogin and schedules heartbeat and ad setup.
 * Lifecycle calls are split between YYSDK and BrabeVelSDK.
 */
package com.brabevel.yysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brabevel.yysdk.base.BaseSDKAttributes;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.LoginDataCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;
import com.brabevel.yysdk.listener.YYSDKListener;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.ThreadPoolUtil;

import java.util.HashMap;

/**
 * Describe：优易接口
 */
public class BrabeVel {
    private static final String TAG = "BRABEVEL_SDK| BrabeVel";
    /**
     * Set once by init and never cleared here; it guards login, pay, exit, account switch, reports
     * and role calls, while the share, ad, store, server and third-party calls do not check it.
     */
    public boolean isInit = false;//初始化
    /**
     * Set at the end of BrabeVelApplication.onCreate. init() only warns when it is still false.
     */
    public boolean isApplicationInit = false;//初始化
    /**
     * Blocks a repeated login; set only on login success and cleared by the switchAccount path.
     */
    public boolean isLogin = false;//是否登陆
    private Activity activity;
    private static volatile BrabeVel instance;

    /**
     * Creates the single instance on first call and returns it on every later call.
     */
    public static BrabeVel getInstance() {
        if (instance == null) {
            instance = new BrabeVel();
        }
        return instance;
    }

    /**
     * 行为统计上报
     */
    public void actionReport(String action, HashMap<String, Object> params) {
        // Before init the event is dropped, not queued.
        if (!isInit) {
            return;
        }
        Log.d(TAG, "actionReport");
        YYStatistics.getInstance().action(action, params);
    }

    public void addListener(YYSDKListener listener) {
        Log.d(TAG, "addListener");
        BrabeVelSDK.getInstance().addListener(listener);
    }

    public Activity getActivity() {
        return activity;
    }
    /**
     * 初始化SDK
     *
     * @param activity     主activity
     * @param gameId       游戏id
     * @param key          游戏key
     * @param gameVersion  游戏版本号
     */
    public void init(final Activity activity, String gameId, String key, String gameVersion) {
        Log.d(TAG, "init");
        this.activity = activity;
        // A missing application init only shows a toast; init still goes ahead.
        if (!isApplicationInit) {
            Toast.makeText(activity, "Application is not init", Toast.LENGTH_LONG).show();
        }
        // A second call only replaces the stored Activity; BrabeVelSDK is initialised once.
        if (!isInit) {
            isInit = true;
            // init 一些SDK
            BrabeVelSDK.getInstance().init(activity, gameId, key, gameVersion);
        }
    }

    /**
     * 登陆
     *
     * @param activity
     * @param callBack
     */
    public void login(final Activity activity, final LoginCallBack callBack) {
        Log.d(TAG, "login");
        // These guards only log; callBack is never called, so the game gets no result from a
        // rejected login.
        if (!isInit) {
            Log.e(TAG, "未初始化");
            return;
        }
        if (isLogin) {
            Log.e(TAG, "已经登录,不要重复登录");
            return;
        }
        // The wrapper given to the channel adds SDK steps before each result reaches the game's
        // callback.
        YYChannels.getInstance().login(activity, new LoginCallBack() {
            @Override
            public void login(String userData) {
                Log.d(TAG, "login success ：" + userData);
                // Set before the game's callback runs, so a login called from inside it is
                // rejected as a repeat.
                isLogin = true;
                callBack.login(userData);
                // Scheduled with zero delay through ThreadPoolUtil instead of running inline in
                // the success callback.
                ThreadPoolUtil.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // 登录后开启心跳并初始化广告
                        BrabeVelSDK.getInstance().heartbeatEvent();
                        BrabeVelSDK.getInstance().initADSDK(false);
                    }
                }, 0L);
            }

            @Override
            public void loginCancel() {
                Log.d(TAG, "loginCancel");
                callBack.loginCancel();
            }

            @Override
            public void loginData(String channelID, String subchannelID, String data) {
                Log.d(TAG, "loginData");
                // The game's callback is handed to BrabeVelSDK with the channel data rather than
                // called here; this form passes null as the LoginDataCallBack.
                BrabeVelSDK.getInstance().channelLogin(channelID, subchannelID, data, callBack, null);
            }

            @Override
            public void loginData(String channelID, String subchannelID, String data, LoginDataCallBack loginDataCallBack) {
                Log.d(TAG, "loginData");
                BrabeVelSDK.getInstance().channelLogin(channelID, subchannelID, data, callBack, loginDataCallBack);
            }


            @Override
            public void loginFailed() {
                Log.d(TAG, "loginFailed");
                callBack.loginFailed();
            }

            @Override
            public void switchAccount() {
                Log.d(TAG, "switchAccounts");
                // Cleared so that the next login call is not rejected as a repeat.
                isLogin = false;
                callBack.switchAccount();
            }

            @Override
            public void verificationData(int errorCode, String error) {
                Log.d(TAG, "verificationData");
                // Channel pay verification is forwarded with a newly built UserDataBean, not the
                // one the caller had.
                BrabeVelSDK.getInstance().channelOrder(errorCode, error, new UserDataBean());
            }

        });
    }

    /**
     * 充值
     *
     * @param cpOrderId              cp那边自备的唯一订单ID
     * @param amount                 购买货币对应的价钱()
     * @param goodsId                商品的
     * @param goodsName              文字详细描述
     */
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName,String roleId,String roleName,String serverId,String serverName, int level, String extendParams, final PayStatusCallBack callBack) {
        if (!isInit) {
            LogUtil.e(TAG + "未初始化");
            return;
        }
        Log.d(TAG, "pay");
        // The payment goes through BrabeVelSDK rather than straight to the channel.
        BrabeVelSDK.getInstance().channelPay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, callBack);
    }

    /**
     * 退出
     *
     * @param exitCallBack 退出的回调
     */
    public void exit(final ExitCallBack exitCallBack) {
        if (!isInit) {
            return;
        }
        Log.d(TAG, "exit");
        // The game's exit callback runs only after the channel confirms exit, and after
        // BrabeVelSDK has logged the quit.
        YYChannels.getInstance().exitGame(new ExitCallBack() {
            @Override
            public void exit() {
                BrabeVelSDK.getInstance().quitLog();
                exitCallBack.exit();
            }
        });
    }

    /**
     * 切换账号
     */
    public void switchAccountLogin() {
        Log.d(TAG, "switchAccountLogin");
        if (!isInit) {
            return;
        }
        YYChannels.getInstance().switchAccountLogin();
    }

    /**
     * 第三方登陆
     */
    public void thirdPartyLogin(final String type, final String data) {
        // Passed straight to BrabeVelSDK without the isInit check.
        BrabeVelSDK.getInstance().thirdPartyLogin(type, data);
    }

    public void levelLog(String roleId, String roleName, String serverID, String serverName, int playerLevel, String extension) {
        if (!isInit) {
            return;
        }
        Log.d(TAG, "levelLog | roleName=" + roleName);
        // The channel is told about the level without the extension. Only BrabeVelSDK receives it.
        YYChannels.getInstance().levelLog(roleId, roleName, serverID, serverName, playerLevel);
        BrabeVelSDK.getInstance().levelLog(roleId, roleName, serverID, serverName, playerLevel, extension);
    }

    /**
     *  点击微信分享
     * @param type 分享的id
     * @param link 链接
     * @param title 标题
     */
    public void shareUrl(String type, String link, String title){
        // Uses BrabeVelSDK's shareUrl field as the share base and passes type, link and title along.
        YYADs.getInstance().shareUrl(BrabeVelSDK.getInstance().shareUrl, type, link, title);
    }

    /**
     *  显示激励视频广告
     * @param adDataBean 广告数据
     * @param back 广告回调
     */
    public void showRewardVideoAd(ADDataBean adDataBean, ADCallBack back){
        BrabeVelSDK.getInstance().showRewardVideoAd(adDataBean, back);
    }

    /**
     * 创建角色
     *
     * @param roleId       角色ID
     * @param roleName     角色名字
     * @param serverID     服务器ID
     * @param serverName   服务器名字
     * @param playerLevel  当前角色等级
     * @param extension    额外补充
     */
    public void creatingRole(String roleId, String roleName, String serverID, String serverName, int playerLevel, String extension) {
        if (!isInit) {
            return;
        }
        Log.d(TAG, "creatingRole | roleName=" + roleName);
        // Unlike levelLog and loginRole, the channel also receives the extension here.
        YYChannels.getInstance().creatingRole(roleId, roleName, serverID, serverName, playerLevel, extension);
        BrabeVelSDK.getInstance().creatingRoles(roleId, roleName, serverID, serverName, playerLevel, extension);
    }

    /**
     * 登陆游戏角色
     *
     * @param roleId       角色ID
     * @param roleName     角色名字
     * @param serverID     服务器ID
     * @param serverName   服务器名字
     * @param playerLevel  当前角色等级
     * @param extension    额外补充
     */
    public void loginRole(String roleId, String roleName, String serverID, String serverName, int playerLevel, String extension) {
        if (!isInit) {
            return;
        }
        Log.d(TAG, "loginRole | roleName=" + roleName);
        YYChannels.getInstance().loginRole(roleId, roleName, serverID, serverName, playerLevel);
        BrabeVelSDK.getInstance().loginRole(roleId, roleName, serverID, serverName, playerLevel, extension);
    }

    /**
     * 取的OAID
     */
    public String getOaid() {
        // Values come from PhoneParameterUtils, which BrabeVelApplication.onCreate fills through
        // obtainOtherID.
        return PhoneParameterUtils.getInstance().getOaid();
    }

    /**
     * 取的VestId
     */
    public String getVestId() {
        return PhoneParameterUtils.getInstance().getVestId();
    }

    /**
     * 取微信AppID
     * @return 微信的APPID
     */
    public String getWXId() {
        return BaseSDKAttributes.wxAppId;
    }

    /**
     * 打开后台
     */
    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback callback){
        // Not guarded by isInit; the Activity argument is passed on instead of the one stored by
        // init.
        BrabeVelSDK.getInstance().openGMStores(functionType,activity,callback);
    }

    /**
     * 关闭设备信息上报
     */
    public void closeDeviceReport(){
        // This only sets a flag. It has an effect only where BrabeVelSDK reads it.
        BrabeVelSDK.getInstance().isCloseDeviceReport = true;
    }

    public void serverCanEnter(String serverName, String serverId, ServerCanEnterCallBack callBack){
        BrabeVelSDK.getInstance().serverCanEnters(serverName,serverId,callBack);
    }

    /*
     * 生命周期
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Activity results go to YYSDK, while start, stop, pause, resume and destroy go to
        // BrabeVelSDK.
        YYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        YYSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState){
        Log.d(TAG, "onCreate");
        BrabeVelSDK.getInstance().onCreate(activity,savedInstanceState);
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        BrabeVelSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        YYSDK.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        Log.d(TAG, "onPause");
        BrabeVelSDK.getInstance().onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        YYSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
        BrabeVelSDK.getInstance().onReStart();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState");
        YYSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        BrabeVelSDK.getInstance().onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        YYSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
        BrabeVelSDK.getInstance().onStart();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        BrabeVelSDK.getInstance().onStop();
    }

}
