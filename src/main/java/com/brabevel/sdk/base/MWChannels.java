/*
 * Declares what a channel plugin offers. YYChannels forwards each game call to one such plugin:
 * the first router channel, or else the fallback.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.IGmTopupCallback;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ServerCanEnterCallBack;
import com.brabevel.yysdk.constant.FunctionType;

/**
 * 渠道插件：登录、支付、切换账号、退出必须实现，其余按需覆盖。
 */
public interface MWChannels extends MWPlugin {

    void login(Activity activity, LoginCallBack callBack);

    void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName,
             String serverId, String serverName, int level, String extendParams, UserDataBean userDataBean,
             PayStatusCallBack payStatusCallBack);

    void switchAccountLogin();

    void exitGame(ExitCallBack exitCallBack);

    /**
     * Redeclared without a body, which overrides the MWPlugin default, so every channel must
     * implement result handling.
     */
    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Role and level reports default to no-ops, for channels that do not track them.
     */
    default void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String extension) { }

    default void loginRole(String roleId, String roleName, String serverId, String serverName, int level) { }

    default void levelLog(String roleId, String roleName, String serverId, String serverName, int level) { }

    /**
     * 渠道没有商城时不处理
     */
    default void openGMStore(FunctionType type, Activity activity, IGmTopupCallback callback) { }

    /**
     * 渠道不限制区服时总是可以进入
     */
    default void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack callBack) {
        // Answers synchronously on the calling thread, so callBack must be non-null, and it sees
        // true before serverCanEnter returns.
        callBack.canEnterListen(true);
    }

    /**
     * 渠道编号，"111" 表示渠道直接用 CP 订单号支付
     */
    default String sdkChannelNumber() {
        // The default is empty, so it never matches "111".
        return "";
    }
}
