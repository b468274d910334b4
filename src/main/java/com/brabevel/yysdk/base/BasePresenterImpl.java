/*
 * Routes results from the model listeners to whichever view interfaces a subclass has assigned.
 * Each success callback forwards the returned UserDataBean to one view, usually calling its
 * onSuccess first and then one or more add methods in a fixed order. onFailure always shows the
 * server message as a long toast, then uses the request type code to pick which view to notify.
 * Every view field a callback touches must be set, along with context, before that callback can
 * arrive, since none is checked for null.
 */
package com.brabevel.yysdk.base;

import android.content.Context;
import android.widget.Toast;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.model.OnAccountInformationDetailListener;
import com.brabevel.yysdk.model.OnDataLogDetailListener;
import com.brabevel.yysdk.model.OnGameConfigurationDetailListener;
import com.brabevel.yysdk.model.OnGameReportDetailListener;
import com.brabevel.yysdk.model.OnLoginDetailListener;
import com.brabevel.yysdk.model.OnPayDetailListener;
import com.brabevel.yysdk.model.OnRegistrationDetailListener;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.GameConfigurationView;
import com.brabevel.yysdk.view.GameReportView;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.view.RegisterView;

public class BasePresenterImpl implements OnGameConfigurationDetailListener, OnGameReportDetailListener, OnRegistrationDetailListener, OnLoginDetailListener, OnAccountInformationDetailListener, OnPayDetailListener, OnDataLogDetailListener {
    protected Context context;
    protected RegisterView registerView;
    protected LoginView loginView;
    protected GameConfigurationView gameConfigurationView;
    protected GameReportView gameReportView;
    protected AccountInformationView accountInformationView;
    protected PayView payView;

    /**
     * Types not listed in the switch, such as 4001 or 5001, get only the toast and no view
     * callback.
     */
    @Override
    public void onFailure(int type, int code, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        switch (type) {
            case 1001://注册
                registerView.onFailure();
                break;
            case 2001://登录
            case 2002:
            case 2004:
                loginView.onFailure();
                break;
            // The error code reaches the login view before the generic failure, so the view can
            // react to the specific token error first.
            case 2005://Token登录失败
                loginView.addTokenLoginFailure(code);
                loginView.onFailure();
                break;
            // Unlike the other login failures, this one-tap phone login failure skips
            // loginView.onFailure.
            case 2007://本机号码一键登录失败
                loginView.addMobileAuthLoginFailure();
                break;
            case 5003://游戏活动弹窗结果
                gameConfigurationView.checkPopupOnFailure();
                break;
            // Only type 4002 reaches the pay view; other pay types fall through to the toast
            // alone.
            case 4002:
                payView.orderFailed();
                break;
            case 3001://账号信息
            case 3002:
            case 3003:
            case 3004:
            case 3006:
                accountInformationView.onFailure();
                break;
            // A failed real-name query is reported through the same method as the pay-path
            // success, with display and force both 0.
            case 3005://查询实名认证
                accountInformationView.addPayCheckRealName(0, 0);
                break;
        }
    }


    @Override
    public void onSuccessOrdinaryLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addLogin(userDataBean);
    }


    @Override
    public void onSuccessPhoneLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addLogin(userDataBean);
        loginView.addPhoneLogin();
    }


    @Override
    public void onSuccessThirdPartyLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addLogin(userDataBean);
        loginView.addThirdPartyLogin();
    }


    @Override
    public void onSuccessTokenLogin(UserDataBean userDataBean) {
        // Here the token-specific call comes before addLogin, the reverse of the phone and
        // third-party paths.
        loginView.onSuccess();
        loginView.addTokenLogin(userDataBean);
        loginView.addLogin(userDataBean);
    }


    @Override
    public void onSuccessRealName(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addRealName(userDataBean);
    }


    @Override
    public void onSuccessForgetPassword(UserDataBean userDataBean) {
        // A password reset counts as a login, so addLogin follows the reset callback.
        loginView.onSuccess();
        loginView.addForgetPassword(userDataBean);
        loginView.addLogin(userDataBean);
    }


    @Override
    public void onSuccessChangePassword(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addChangePassword(userDataBean);
    }


    @Override
    public void onSuccessGameConfiguration(UserDataBean userDataBean) {
        gameConfigurationView.addGameConfiguration(userDataBean);
    }


    @Override
    public void onSuccessCheckPopup(UserDataBean userDataBean) {
        gameConfigurationView.addCheckPopup(userDataBean);
    }


    @Override
    public void onSuccessGameReport(UserDataBean userDataBean) {
        gameReportView.addGameReport(userDataBean);
    }


    @Override
    public void onSuccessOrdinaryRegisterAnAccount(UserDataBean userDataBean) {
        registerView.onSuccess();
        registerView.addRegistration(userDataBean);
    }


    @Override
    public void onSuccessRandomRegistration(UserDataBean userDataBean) {
        registerView.onSuccess();
        registerView.addRandomRegistration(userDataBean);
        registerView.addRegistration(userDataBean);
    }



    @Override
    public void onSuccessHeartbeatEvent(UserDataBean userDataBean) {
        gameConfigurationView.addHeartbeatEvent(userDataBean);
    }



    @Override
    public void onSuccessPullUpPayment(UserDataBean userDataBean) {
        payView.addPullUpPayment(userDataBean);
    }


    @Override
    public void onSuccessQRCodePullUpPayment(UserDataBean userDataBean) {
        payView.addQRCodePullUpPayment(userDataBean);
    }


    @Override
    public void onSuccessCheckingOrder(UserDataBean userDataBean) {
        payView.addCheckingOrder(userDataBean);
    }


    @Override
    public void onSuccessCreateOrder(UserDataBean userDataBean) {
        payView.addCreateOrder(userDataBean);
    }


    @Override
    public void onSuccessPlatformCurrencyPayment(UserDataBean userDataBean) {
        payView.addPlatformCurrencyPayment(userDataBean);
    }


    @Override
    public void onSuccessChannelCreateOrder(UserDataBean userDataBean) {
        payView.addChannelCreateOrder(userDataBean);
    }


    @Override
    public void onSuccessChannelLogin(UserDataBean userDataBean) {
        loginView.addLogin(userDataBean);
    }


    @Override
    public void onSuccessChannelOrderVerification(UserDataBean userDataBean) {
        payView.addChannelOrderVerification(userDataBean);
    }


    @Override
    public void onSuccessChannelPayConfig(UserDataBean userDataBean) {
        payView.addChannelPayConfig(userDataBean);
    }


    @Override
    public void onSuccessBindPhone(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addBindPhone(userDataBean);
    }


    @Override
    public void onSuccessADPayOrder(UserDataBean userDataBean) {
        payView.addADPayOrder(userDataBean);
    }


    @Override
    public void onSuccessADPayOrderUpdate(UserDataBean userDataBean) {
        payView.addADPayOrderUpdate(userDataBean);
    }


    @Override
    public void onSuccessADPayOrderUpdateAppId(UserDataBean userDataBean) {

    }


    @Override
    public void onSuccessADPaySDKNotify(UserDataBean userDataBean) {
        payView.addADPaySDKNotify(userDataBean);
    }


    @Override
    public void onSuccessCheckRealName(UserDataBean userDataBean, String proportion) {
        if ("pay".equals(proportion)) {
            accountInformationView.addPayCheckRealName(userDataBean.getDisplay(), userDataBean.getForce());
        } else {
            accountInformationView.addCheckRealName(userDataBean);
        }
    }


    @Override
    public void onSuccessChangePhone(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addChangePhone(userDataBean);
    }


    @Override
    public void onSuccessMobileAuthLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addMobileAuthLogin(userDataBean);
    }


    @Override
    public void onSuccessChangePhoneKey(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addChangePhoneKey(userDataBean);
    }
}
