/*
 * Routes every SDK request from a screen to a model: registration, login, account changes,
 * payment, game configuration, game reporting and data logs. Each request method that takes a view
 * first stores it in the inherited view field of its kind. It then calls the matching model with
 * this presenter as the callback, so the model answers through this object. Logging methods take
 * no view and only forward data; two of them first drain a local event store through the context
 * given at construction. Each view field holds only the most recently passed view of its kind.
 */
package com.brabevel.yysdk.persenter;

import android.content.Context;

import com.brabevel.yysdk.base.BasePresenterImpl;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.model.AccountInformationModel;
import com.brabevel.yysdk.model.DataLogModel;
import com.brabevel.yysdk.model.GameConfigurationModel;
import com.brabevel.yysdk.model.GameReportModel;
import com.brabevel.yysdk.model.LoginModel;
import com.brabevel.yysdk.model.ModelImpl;
import com.brabevel.yysdk.model.PayModel;
import com.brabevel.yysdk.model.RegistrationModel;
import com.brabevel.yysdk.other.EventCollection;
import com.brabevel.yysdk.other.EventStorage;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.GameConfigurationView;
import com.brabevel.yysdk.view.GameReportView;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.view.RegisterView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance implements all seven presenter interfaces, so a single object can serve every
 * screen and also be the callback each model receives.
 */
public class PresenterImpl extends BasePresenterImpl implements GameConfigurationPresenter, GameReportPresenter, RegisterPresenter, LoginPresenter, AccountInformationPresenter, PayPresenter, DataLogPresenter {
    /**
     * Each field gets its own ModelImpl, typed by a different model interface, so each field
     * reaches only the methods its interface exposes; the seven objects are separate instances.
     */
    private final RegistrationModel registrationModel = new ModelImpl();
    private final GameConfigurationModel gameConfigurationModel = new ModelImpl();
    private final GameReportModel gameReportModel = new ModelImpl();
    private final LoginModel loginModel = new ModelImpl();
    private final AccountInformationModel accountInformationModel = new ModelImpl();
    private final PayModel payModel = new ModelImpl();
    private final DataLogModel dataLogModel = new ModelImpl();
    /**
     * The context is kept in the inherited field; loadBatchLevelLog and loadErrorLog pass it to
     * EventStorage, so it must be set for those calls to read their stores.
     */
    public PresenterImpl(Context context) {
        this.context = context;
    }


    @Override
    public void loadADPayOrder(String params, PayView payView) {
        // The view is stored before the model starts, so it is already in place when the model
        // calls back into this presenter, even if that happens at once; every method that takes a
        // view keeps this order.
        this.payView = payView;
        payModel.adPayOrder(params, this);
    }

    @Override
    public void loadADPayOrderSDKNotify(String codeSign, String orderNo, String params, PayView payView) {
        this.payView = payView;
        payModel.adPayOrderSDKNotify(codeSign, orderNo, params, this);

    }

    @Override
    public void loadADPayOrderUpdate(String orderNo, String sign, String data, String productId, String orderName, String attach, String roleName, String roleId, String serverName, String serverId, int amount, String gameAttach, String device, PayView payView) {
        this.payView = payView;
        // Thirteen values are forwarded by position in the order received; since most are Strings,
        // reordering either signature would still compile but swap fields.
        payModel.adPayOrderUpdate(orderNo, sign, data,productId,orderName,attach,roleName,roleId,serverName,serverId,amount,gameAttach,device,this);
    }

    @Override
    public void loadADPayOrderUpdateAppId(String appId, String time, String params, PayView payView) {
        // appId and time travel alongside params unchanged; this presenter adds no signing or
        // timestamp of its own.
        this.payView = payView;
        payModel.adPayOrderUpdateAppId(appId, time, params, this);
    }



    @Override
    public void loadBatchLevelLog(int count) {
        // Takes the level events from the level log store through readAndClearStore; count is
        // passed to the model unchanged.
        EventCollection mEventCollection = EventStorage.readAndClearStore(context, "BRABEVEL_Level_LOG.log");
        // An empty store sends nothing, so calling this with no logged levels makes no request.
        if (mEventCollection.getList().size() > 0) {
            dataLogModel.loadBatchLevelLog(mEventCollection.getList(), count, this);
        }
    }

    @Override
    public void loadBindPhone(String verdion, String serid, String  gameid,AccountInformationView accountInformationView) {
        // Every account request shares accountInformationView, so a bind and a password change
        // started together leave only the later view stored.
        this.accountInformationView = accountInformationView;
        accountInformationModel.bindPhone(verdion,serid,gameid,this);
    }

    @Override
    public void loadChangePassword(String appSign, String params,AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.changePassword(appSign,params,this);

    }

    @Override
    public void loadChangePhone(String imStr, String accountKey, String sign, String signature, String outputJson, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.changePhone(  imStr,  accountKey,  sign,  signature,  outputJson,this);
    }

    @Override
    public void loadChangePhoneKey(String formApp, String serialNo, String key, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.changePhoneKey(  formApp,  serialNo,       key,this);
    }



    @Override
    public void loadChannelCreateOrder(String orderNo, String userId, String accessToken, String data, String attach, String roleId, String roleName, String serverId, String serverName, int amount, String productType, String params, String gameAttach, PayView payView) {
        this.payView=payView;
        // Same positional forwarding as the order update: thirteen values plus this presenter, in
        // unchanged order.
        payModel.channelCreateOrder(orderNo, userId, accessToken, data, attach, roleId, roleName, serverId, serverName, amount, productType, params, gameAttach,this);
    }

    @Override
    public void loadChannelLogin(String uid, String token, String credential, LoginView loginView) {
        // All login-related requests share loginView, so the stored view is always the one from
        // the newest login, SMS-code or password-reset call.
        this.loginView = loginView;
        loginModel.loadChannelLogin(uid, token, credential, this);
    }

    @Override
    public void loadChannelOrderVerification(String transactionId, String credential, String receiptData, String params, PayView payView) {
        this.payView = payView;
        payModel.channelOrderVerification(transactionId, credential, receiptData, params, this);
    }

    @Override
    public void loadChannelPayConfig(String params, PayView payView) {
        this.payView = payView;
        payModel.channelPayConfig(params, this);
    }

    @Override
    public void loadCheckPopup(String orderNo, ArrayList<String> list, GameConfigurationView gameConfigurationView) {
        this.gameConfigurationView = gameConfigurationView;
        // The order number and list go straight to the configuration model; gameConfigurationView
        // is shared with loadGameConfiguration and loadHeartbeatEvent.
        gameConfigurationModel.loadCheckPopup(orderNo, list, this);
    }

    @Override
    public void loadCheckRealName(String token, String signature, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.checkRealName(token, signature, this);
    }

    @Override
    public void loadCheckingOrder(String sign, String params, PayView payView) {
        this.payView = payView;
        // Only the order check resets the shared Urls domain, and it does so before handing off to
        // the model, so the check starts from the reset domain rather than one chosen earlier.
        Urls.getInstance().resetDomain();
        payModel.checkingOrder(sign, params, this);
    }

    @Override
    public void loadCreateOrder(String sign, String params, String timestamp, String data, String url, String verification, String appId, String userId, String receiptData, int amount, String orderId, PayView payView) {
        this.payView = payView;
        // Eleven values are forwarded positionally, including the amount as an int and the url
        // given by the caller.
        payModel.createOrder(sign, params, timestamp, data, url, verification, appId, userId, receiptData, amount, orderId, this);
    }

    @Override
    public void loadDeviceLog(String params) {
        dataLogModel.loadDeviceLog(this);
    }

    @Override
    public void loadErrorLog() {
        // Same drain-then-send pattern as loadBatchLevelLog, but for the general event store and
        // with no count.
        EventCollection mEventCollection = EventStorage.readAndClearStore(context, "BRABEVEL_EVENT_LOG.log");
        // Nothing is sent when the store holds no events.
        if (mEventCollection.getList().size() > 0) {
            dataLogModel.loadErrorLog(mEventCollection.getList(), this);
        }
    }

    @Override
    public void loadForgetPassword(String fromApp, String userId, String sign, LoginView loginView) {
        this.loginView = loginView;
        loginModel.forgetPassword(fromApp, userId, sign, this);
    }

    @Override
    public void loadGameConfiguration(GameConfigurationView gameConfigurationView) {
        this.gameConfigurationView = gameConfigurationView;
        // No request data is passed; the model receives only this presenter as its callback.
        gameConfigurationModel.loadGameConfiguration(this);
    }

    @Override
    public void loadGameReport(GameReportView gameReportView) {
        this.gameReportView = gameReportView;
        gameReportModel.loadGameReport(this);
    }

    @Override
    public void loadHeartbeatEvent(String code, GameConfigurationView gameConfigurationView) {
        this.gameConfigurationView = gameConfigurationView;
        // Heartbeats reuse gameConfigurationView, so a heartbeat also replaces the view stored by
        // a configuration load or popup check.
        gameConfigurationModel.loadHeartbeatEvent(code, this);
    }

    @Override
    public void loadLevelLog(String levelId, String levelName, String levelType, String status, String needTime, int curDiff, String curMapId) {
        dataLogModel.loadLevelLog(levelId, levelName, levelType, status, needTime, curDiff, this);
    }

    @Override
    public void loadLoginRoleLog(String uid, String loginToken, String params, String roleName, String oper, int roleId, String serverId) {
        // The role log carries roleId as an int while serverId stays a String; no view is stored.
        dataLogModel.loadLoginRoleLog(uid, loginToken, params, roleName, oper, roleId, serverId, this);
    }

    @Override
    public void loadMobileAuthLogin(String authCode, String params, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadMobileAuthLogin(authCode, params, this);
    }

    @Override
    public void loadOrdinaryLogin(String imStr, String outputJson, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadOrdinaryLogin( imStr,  outputJson, this);
    }

    @Override
    public void loadOrdinaryRegistration(String username, String password, RegisterView registerView) {
        this.registerView = registerView;
        // Registration methods share registerView; random registration sends no credentials, only
        // this callback.
        registrationModel.loadOrdinaryRegistration( username,  password,this);
    }

    @Override
    public void loadPhoneCodeLogin(String phone, String outputJson, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadPhoneLogin( phone,  outputJson, this);
    }

    @Override
    public void loadPlatformCurrencyPayment(String productId, String token, String signPlain, PayView payView) {
        this.payView = payView;
        // Platform currency, pull-up and QR-code payments use the same payView as order creation
        // and verification.
        payModel.platformCurrencyPayment( productId,  token,  signPlain, this);
    }

    @Override
    public void loadPullUpPayment(String orderName, String transactionId, String extendedData, PayView payView) {
        this.payView = payView;
        payModel.pullUpPayment( orderName,  transactionId,  extendedData, this);
    }

    @Override
    public void loadQRCodePullUpPayment(String productId, String methodName, String outputJson, PayView payView) {
        this.payView = payView;
        payModel.qrCodePullUpPayment(  productId,  methodName,  outputJson,  this);
    }

    @Override
    public void loadQuitLog(String params) {
        dataLogModel.loadQuitLog(params, this);
    }

    @Override
    public void loadRandomRegistration(RegisterView registerView) {
        this.registerView = registerView;
        registrationModel.loadRandomRegistration(this);
    }

    @Override
    public void loadRealName(String params, String imStr, String outputJson, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        accountInformationModel.realName(params, imStr, outputJson, this);
    }

    @Override
    public void loadReport(String params, HashMap<String, String> outputJson) {
        dataLogModel.loadReport(params, outputJson, this);
    }

    @Override
    public void loadSMSCode(String phone, String duration, LoginView loginView) {
        this.loginView = loginView;
        // Requesting an SMS code also stores loginView, so the code request and the phone login
        // that follows use the same field.
        loginModel.loadGetSMSCode( phone,  duration, this);
    }

    @Override
    public void loadThirdPartyLogin(String imStr, String outputJson, String parameters, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadThirdPartyLogin(  imStr,  outputJson, parameters, this);
    }

    @Override
    public void loadTokenLogin(String parameters, LoginView loginView) {
        this.loginView = loginView;
        loginModel.loadTokenLogin( parameters, this);
    }
}
