/*
 * Connects the Mi game SDK (MiCommplatform) to the MWChannels interface for login, payment and
 * exit. init waits for the privacy agreement: either consent is already recorded with
 * BrabeVelChannel, or agreementStatus later delivers the user's answer, and only agreeAgreement
 * sets isInit and tells MiCommplatform that the user agreed. login and pay hand their callbacks to
 * the XiaoMiCode singleton, whose methods the SDK listeners call when results arrive. The Activity
 * from init or login is kept in a field and reused by pay, exit and switchAccountLogin, and the
 * lifecycle hooks do nothing.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

public class XiaoMiSDK implements MWChannels {

    private static final String TAG = "XiaoMiSDK";
    private Activity activity;
    /**
     * Becomes true only through agreeAgreement; until then login returns without starting the Mi
     * login.
     */
    private boolean isInit = false;
    private boolean isLogin = false;
    /**
     * Remembers a refusal so that a later login shows the agreement again instead of just
     * returning.
     */
    private boolean isRejectAgreement = false;


    @Override
    public void attachBaseContext(Application application) {
        Log.d(TAG,"attachBaseContext");
    }

    @Override
    public void onApplicationInit(Application application, String... strs) {
        Log.d(TAG,"onApplicationInit");
    }

    @Override
    public void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) {
        Log.d(TAG,"init");
        this.activity = activity;
        // With no recorded consent the agreement is shown and its answer comes back through
        // agreementStatus; otherwise consent is applied at once.
        if(!BrabeVelChannel.getInstance().getprotocolStatu()){
            BrabeVelChannel.getInstance().agreement();
        }else{
            agreeAgreement();
        }

    }

    @Override
    public void agreementStatus(boolean isAgree) {
        if(isAgree){
            agreeAgreement();
        }else{
            // After a refusal isInit stays false, so login will only show the agreement again.
            isRejectAgreement = true;
            Toast.makeText(activity, "不同意协议将无法登陆游戏。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the channel ready, notifies MiCommplatform of consent and records the status with
     * BrabeVelChannel, which init reads through getprotocolStatu to skip the prompt next time.
     */
    private void agreeAgreement(){
        isInit = true;
        MiCommplatform.getInstance().onUserAgreed(activity);
        BrabeVelChannel.getInstance().protocolStatus(true);

    }

    // 渠道内登录
    @Override
    public void login(Activity activity,final LoginCallBack callBack) {
        // Replaces the Activity kept from init; later pay and exit calls use this one.
        this.activity = activity;
        // Stored before any early return, so setUserLoginRet and switchAccountLogin can reach it
        // later.
        XiaoMiCode.getInstance().setLoginCallBack(callBack);
        isLogin = true;
        // Before consent the login is dropped; if the agreement was never refused, nothing is
        // shown and the caller gets no callback.
        if(!isInit){
            //没有同意协议，如果之前拒绝过则重新弹出协议
            if(isRejectAgreement) BrabeVelChannel.getInstance().agreement();
            return;
        }

        // Code 0 is forwarded as the channel login; every other login result is a failed login.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // 登录成功
                if (code == 0) {
                    XiaoMiCode.getInstance().setUserLoginRet(miAccountInfo);
                } else {
                    callBack.loginFailed();
                }
            }
        });
    }

    @Override
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, UserDataBean userDataBean, final PayStatusCallBack payStatusCallBack) {
        // Stored first, because the pay listener reaches the caller's callback only through
        // XiaoMiCode.
        XiaoMiCode.getInstance().setPayStatusCallBack(payStatusCallBack);
        MiBuyInfo miBuyInfoOnline = new MiBuyInfo();
        // The CP order id serves as both the order id and the user info.
        miBuyInfoOnline.setCpOrderId(cpOrderId);
        miBuyInfoOnline.setCpUserInfo(cpOrderId);
        // The Mi amount is the order amount truncated to a whole number, with a floor of 1: "6.9" gives 6 and "0.5"
        // gives 1. A non-numeric string throws NumberFormatException before any callback is stored
        // with the SDK.
        miBuyInfoOnline.setAmount(Math.max((int)Double.parseDouble(amount), 1));
        // Result codes: 0 reports verification, -18004 closes the payment, -18006 runs no callback
        // at all, and -18003 or any other code reports failure.
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfoOnline, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        // 购买成功
                        XiaoMiCode.getInstance().verificationData();

                        MiReportOrder miReportOrder = new MiReportOrder();
                        miReportOrder.setCpOrderId(cpOrderId);
                        miReportOrder.setDelivery(true);
                        miReportOrder.setErrMsg("发货成功");

                        break;
                    case -18003:
                        // 购买失败
                        XiaoMiCode.getInstance().payFailed();
                        break;
                    case -18004:
                        // 取消购买
                        XiaoMiCode.getInstance().closePay();
                        break;
                    case -18006:
                        // 不处理
                        break;
                    default:
                        XiaoMiCode.getInstance().payFailed();
                        break;
                }
            }
        });
    }


    @Override
    public void switchAccountLogin() {
        // Tells the game that the account is switching, then starts a new login with the same
        // stored callback and the kept Activity.
        XiaoMiCode.getInstance().getLoginCallBack().switchAccount();
        login(activity, XiaoMiCode.getInstance().getLoginCallBack());
    }

    @Override
    public void exitGame(final ExitCallBack exitCallBack) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 ends the game: the exit callback runs, then the Activity is
                // finished and the process exits; any other code leaves the game running.
                if (code == 10001) {
                    exitCallBack.exit();
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }

    /**
     * The activity result, resume and pause hooks take no action for this channel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }


}
