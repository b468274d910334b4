/*
 * Picks one active channel and forwards every game call to it: the first router channel when any
 * were loaded, otherwise the fallback set through addYyChannels. The other router channels still
 * get init here and lifecycle callbacks through YYSDK, but never login, pay or role calls.
 * setChannels and addYyChannels may arrive in any order, since the choice is made again on every
 * call.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;

import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道分发：路由加载的渠道优先，没有时使用游艺SDK 自身（BrabeVelSDK.init 中注册）。
 */
public class YYChannels {

    private static final YYChannels instance = new YYChannels();
    /**
     * 路由加载的渠道插件
     */
    private final ArrayList<MWChannels> channels = new ArrayList<>();
    /**
     * 游艺SDK 自身的渠道
     */
    private MWChannels yyChannels;

    private YYChannels() {
    }

    public static YYChannels getInstance() {
        return instance;
    }

    public void setChannels(List<MWChannels> channelList) {
        channels.clear();
        // A reload replaces the list, so the active channel can change between calls.
        channels.addAll(channelList);
    }

    public void addYyChannels(MWChannels channel) {
        // A later call replaces the earlier fallback.
        yyChannels = channel;
    }

    /**
     * 当前生效的渠道
     */
    private MWChannels getChannel() {
        // Example: two router channels A and B give A. With none loaded this gives the fallback,
        // and with no fallback either it returns null, so every forwarding call below throws
        // NullPointerException.
        return channels.isEmpty() ? yyChannels : channels.get(0);
    }

    public boolean isBrabeVelSDK() {
        // Returns false when no channel is set, since instanceof is false for null.
        return getChannel() instanceof BrabeVelSDK;
    }

    public String sdkChannelNumber() {
        return getChannel().sdkChannelNumber();
    }

    /**
     * 初始化路由加载的渠道
     */
    public void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        // The fallback channel is not initialised here.
        channels.forEach(channel -> channel.init(activity, isDebug, reportData, strs));
    }

    public void login(Activity activity, LoginCallBack callBack) {
        // The login result arrives only through callBack, from whichever channel getChannel picked
        // at call time.
        getChannel().login(activity, callBack);
    }

    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName,
                    String serverId, String serverName, int level, String extendParams, UserDataBean userDataBean,
                    PayStatusCallBack payStatusCallBack) {
        getChannel().pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, userDataBean, payStatusCallBack);
    }

    public void switchAccountLogin() {
        getChannel().switchAccountLogin();
    }

    public void exitGame(ExitCallBack exitCallBack) {
        getChannel().exitGame(exitCallBack);
    }

    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String extension) {
        getChannel().creatingRole(roleId, roleName, serverId, serverName, level, extension);
    }

    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level) {
        getChannel().loginRole(roleId, roleName, serverId, serverName, level);
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level) {
        getChannel().levelLog(roleId, roleName, serverId, serverName, level);
    }

    public void openGMStore(FunctionType type, Activity activity, IGmTopupCallback callback) {
        getChannel().openGMStore(type, activity, callback);
    }

    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack callBack) {
        // With the MWChannels default, this answers true at once.
        getChannel().serverCanEnter(serverId, serverName, callBack);
    }
}
