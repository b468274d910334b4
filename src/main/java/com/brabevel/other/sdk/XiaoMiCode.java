/*
 * Holds, as one shared instance, the login and pay callbacks of the current channel session and
 * turns Mi SDK results into calls on them. XiaoMiSDK stores each callback before it starts a login
 * or a payment, and its SDK listeners later call in here, so a setter must run before the matching
 * result method. Login results are packed as JSON and forwarded under fixed channel ids.
 */
package com.brabevel.other.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe ：小米第三方登陆的管理类
 */
public class XiaoMiCode {

    /**
     * Created eagerly and reached both from XiaoMiSDK and from the SDK listeners it registers.
     */
    private static final XiaoMiCode instance = new XiaoMiCode();
    private LoginCallBack loginCallBack;
    private PayStatusCallBack payStatusCallBack;
    /**
     * Channel and sub-channel ids sent with every login result; the constructor fixes both to "1".
     */
    public final String CHANNEL_ID;
    public final String CHANNEL_SON_ID;

    private XiaoMiCode() {
        CHANNEL_ID = "1";
        CHANNEL_SON_ID = "1";
    }

    public static XiaoMiCode getInstance() {
        return instance;
    }

    /**
     * Builds {"uid":..., "session":...} from the account and passes its string form to loginData;
     * on a JSONException the trace is only printed and no login result is delivered.
     */
    public void setUserLoginRet(MiAccountInfo miAccount){
        try {
            JSONObject userText = new JSONObject();
            userText.put("uid",miAccount.getUid());
            userText.put("session",miAccount.getSessionId());
            loginCallBack.loginData(CHANNEL_ID,CHANNEL_SON_ID,userText.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setPayStatusCallBack(PayStatusCallBack payStatusCallBack) {
        this.payStatusCallBack = payStatusCallBack;
    }

    /**
     * Reports a successful payment with error code 0 and no message text.
     */
    public void verificationData(){
        payStatusCallBack.verificationData(0,"");
    }

    /**
     * Failure and close reports are skipped when no pay callback has been set.
     */
    public void payFailed(){
        if(payStatusCallBack!=null){
            payStatusCallBack.payFailed();
        }
    }

    public void closePay(){
        if(payStatusCallBack!=null){
            payStatusCallBack.closePay();
        }
    }

}
