package com.brabevel.yysdk;

import android.app.Activity;

import com.brabevel.yysdk.base.BaseSDKAttributes;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.utils.MD5Util;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import java.util.HashMap;
import java.util.SortedMap;

/**
 * Single instance created eagerly at class load, so every caller shares it; calls are forwarded to
 * BrabeVelSDK, SharedPreferencesUtil, BaseSDKAttributes, MD5Util and XDataBean.
 */
public class BrabeVelChannel {

    private static final BrabeVelChannel brabeVelChannel = new BrabeVelChannel();

    private BrabeVelChannel() {

    }

    public static BrabeVelChannel getInstance() {
        return brabeVelChannel;
    }

    /**
     * 获取协议的状态
     *
     * @return
     */
    public Boolean getprotocolStatu() {
        return SharedPreferencesUtil.getProtocolStatus();
    }

    /**
     * 通过这个方法设置协议状态，用户同意的时候设置为true，用户不同意时候设置为false
     * @param status
     */
    public void protocolStatus(boolean status) {
        // The status is saved before agreementNotice is called, so the stored value is already
        // updated when the notice runs.
        SharedPreferencesUtil.setProtocolStatus(status);
        BrabeVelSDK.getInstance().agreementNotice();
    }

    /**
     * 用户协议
     */

    public void agreement(){
        BrabeVelSDK.getInstance().agreementDialog(true);
    }


    /**
     * 获取token
     *
     * @return
     */
    public String getToken() {



        return SharedPreferencesUtil.getToken();
    }

    /**
     * 获取uid
     *
     * @return
     */
    public String getUid() {
        // Reads the shared BaseSDKAttributes.uId field, unlike getToken, which reads SharedPreferencesUtil.
        return BaseSDKAttributes.uId;
    }

    /**
     * 登陆
     *
     * @param activity
     * @param loginCallback
     */
    public void login(Activity activity, LoginCallBack loginCallback) {
        BrabeVelSDK.getInstance().login(activity, loginCallback);
    }

    /**
     * 下单
     *
     * @param cpOrderId
     * @param amount
     * @param goodsId
     * @param goodsName
     * @param roleId
     * @param roleName
     * @param serverId
     * @param serverName
     * @param level
     * @param extendParams
     * @param userData
     * @param callBack
     */
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId,
                    String roleName, String serverId, String serverName, int level,
                    String extendParams, UserDataBean userData, PayStatusCallBack callBack) {
        // Arguments are forwarded in the same order; level is an int here while the other
        // fields are strings.
        BrabeVelSDK.getInstance().pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName,
                serverId, serverName, level,
                extendParams, userData, callBack);
    }

    /**
     * 请求广告订单
     *
     * @param adCallback
     */
    public void loadADOrder(ADDataCallBack adCallback) {
        BrabeVelSDK.getInstance().loadRewardVideoAdOrder(adCallback);
    }

    /**
     * 用于返回签名
     * @param map 提交的参数
     * @return
     */
    public String getMsg(SortedMap<String, Object> map) {
        // Taking a SortedMap means the entries reach MD5Util in key order, whatever order the
        // caller inserted them.
        return MD5Util.md5(map);
    }

    /**
     * 用于返回基础参数
     * @return
     */
    public HashMap<String,Object> getMsgData() {
        return XDataBean.getInstance().getHashMap();
    }

}
