/*
 * Turns each SDK action (login, registration, account changes, orders and payments, activity logs,
 * game configuration) into one asynchronous HTTP call and sends the reply on to a listener method.
 * Most methods follow the same order: call detectDomainNameChanges(), copy the shared parameter
 * map from XDataBean into a TreeMap, add the call's own fields, serialize to JSON, encrypt with
 * RSAUtils.publicEncrypt, call reinitialize(), build the call on the inherited requestAPI and
 * enqueue it. Each enqueue wraps the listener in a RequestCallBack together with a
 * UserDataCallBack, whose onSuccess usually forwards the UserDataBean to the matching listener
 * method. Several methods log the request through maskForLog, or through a copy with the password
 * hidden, while the encrypted body keeps the real values. channelOrderVerification,
 * loadBatchLevelLog and loadErrorLog depart from this order, as noted at each.
 */
package com.brabevel.yysdk.model;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseModel;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.callback.RequestCallBack;
import com.brabevel.yysdk.callback.UserDataCallBack;
import com.brabevel.yysdk.commons.RequestAPI;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.JsonUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.RSAUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 数据层具体实现类
 */

public class ModelImpl extends BaseModel implements GameConfigurationModel, GameReportModel, RegistrationModel, LoginModel, AccountInformationModel, PayModel, DataLogModel {

    /**
     * 获取SMS接口
     *
     * @param mobile   手机号
     * @param type     类型
     * @param listener
     */
    @Override
    public void loadGetSMSCode(String mobile, String type, OnLoginDetailListener listener) {
        // detectDomainNameChanges() runs before any parameter is read. reinitialize() runs after
        // encryption and immediately before requestAPI is used, and every method here that uses
        // requestAPI keeps that order. A new method modelled on this one should keep both steps in
        // the same places.
        detectDomainNameChanges();
        // The shared parameters are copied into a TreeMap, so keys stay in ascending String order
        // and the puts below change only the copy. A key put here replaces a shared key of the
        // same name: if the shared map already held "type", the caller's type value is the one
        // sent.
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("mobile", mobile);
        map.put("type", type);
        // The whole JSON string is encrypted as one value, and only that encrypted string is
        // handed to requestAPI.
        String json = JsonUtil.serialize(map);
        LogUtil.i("获取验证码 request : " + json);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        // Call.request() builds the OkHttp request without sending it, so the URL can be logged
        // before enqueue. enqueue returns at once, and the reply arrives later through
        // RequestCallBack.
        Call<ResponseBody> getSMSCode = requestAPI.getSMSCode(request);
        LogUtil.i("获取验证码 url: " + getSMSCode.request().url().toString());
        // This UserDataCallBack has an empty onSuccess, so a successful reply makes this method
        // call no listener method itself. The listener is still passed to RequestCallBack as its
        // second argument.
        getSMSCode.enqueue(new RequestCallBack(2003, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean data) {

            }
        }));

    }

    /**
     * 手机验证码登录
     *
     * @param mobile   手机号
     * @param code     验证码
     * @param listener
     */
    @Override
    public void loadPhoneLogin(String mobile, String code, OnLoginDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        // Same shared-parameter copy as loadGetSMSCode, with mobile and the received code added on
        // top.
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("mobile", mobile);
        map.put("code", code);
        String json = JsonUtil.serialize(map);
        // maskForLog replaces code in a copy for the log only. The JSON above was serialized first
        // and keeps the real code.
        LogUtil.i("手机验证码登录 request : " + maskForLog(map));
        String requests = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> getSMSCode = requestAPI.getPhoneVerificationCodeLogin(requests);
        LogUtil.i("手机验证码登录 url: " + getSMSCode.request().url().toString());
        // The anonymous callback captures listener, so the same object that started the request
        // receives onSuccessPhoneLogin.
        getSMSCode.enqueue(new RequestCallBack(2002, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean data) {
                listener.onSuccessPhoneLogin(data);
            }
        }));
    }

    /**
     * 普通登陆
     *
     * @param name     用户名
     * @param password 密码
     * @param listener
     */
    @Override
    public void loadOrdinaryLogin(String name, String password, OnLoginDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        // The body is the shared parameters plus name and password, the only two caller fields of
        // this login.
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("name", name);
        map.put("password", password);
        String json = JsonUtil.serialize(map);
        // A second TreeMap copy is made for logging, so putting "***" under password leaves map,
        // and the JSON already built from it, unchanged. Only password is replaced in this copy.
        SortedMap<String, Object> logMap = new TreeMap<>(map);
        logMap.put("password", "***");
        LogUtil.i("随普通登录 request : " + JsonUtil.serialize(logMap));
        // Encryption uses json, which was built before the masked copy, so the real password is
        // what gets sent.
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> postOrdinaryLogin = requestAPI.getOrdinaryLogin(request);
        LogUtil.i("普通登录 url: " + postOrdinaryLogin.request().url().toString());
        // On success the bean goes to onSuccessOrdinaryLogin.
        postOrdinaryLogin.enqueue(new RequestCallBack(2001, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessOrdinaryLogin(bean);
            }
        }));
    }

    /**
     * 手机号认证登录
     *
     * @param token    认证token
     * @param operator 运营商
     * @param listener
     */
    @Override
    public void loadMobileAuthLogin(String token, String operator, OnLoginDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("token", token);
        // The operator argument is sent under the key "carrier", not "operator".
        map.put("carrier", operator);
        String json = JsonUtil.serialize(map);
        // maskForLog replaces token in the logged copy, because "token" is one of its masked keys.
        LogUtil.i("获取手机号 request : " + maskForLog(map));
        String requests = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> getSMSCode = requestAPI.getMobileAuthLogin(requests);
        LogUtil.i("获取手机号 url: " + getSMSCode.request().url().toString());
        // Uses the same first RequestCallBack argument, 2002, as loadPhoneLogin. Success goes to
        // onSuccessMobileAuthLogin.
        getSMSCode.enqueue(new RequestCallBack(2002, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessMobileAuthLogin(bean);
            }
        }));
    }

    /**
     * 第三方登录
     *
     * @param code     返回码
     * @param state    授权标识
     * @param oauth    登录类型
     * @param listener
     */
    @Override
    public void loadThirdPartyLogin(String code, String state, String oauth, OnLoginDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("code", code);
        map.put("state", state);
        // code, state and oauth are added under their own names. code is one of maskForLog's
        // masked keys, so it is hidden in the log below.
        map.put("oauth", oauth);
        String json = JsonUtil.serialize(map);
        LogUtil.i("第三方登录 request : " + maskForLog(map));
        String requests = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> thirdPartyLogin = requestAPI.getThirdPartyLogin(requests);
        LogUtil.i("第三方登录 url: " + thirdPartyLogin.request().url().toString());
        // On success the bean goes to onSuccessThirdPartyLogin.
        thirdPartyLogin.enqueue(new RequestCallBack(2004, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean data) {
                listener.onSuccessThirdPartyLogin(data);
            }
        }));
    }

    /**
     * 渠道SDK登录
     *
     * @param channelId    渠道ID
     * @param channelSonId 子渠道ID
     * @param data         数据
     * @param listener
     */
    @Override
    public void loadChannelLogin(String channelId, String channelSonId, String data, OnLoginDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // The channel identifiers go under snake_case keys channel_id and channel_son_id, and the
        // channel SDK's data string is passed as one value under "data".
        map.put("channel_id", channelId);
        map.put("channel_son_id", channelSonId);
        map.put("data", data);
        String json = JsonUtil.serialize(map);
        LogUtil.i("渠道SDK登录 request : " + json);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> channelLogin = requestAPI.getChannelLogin(request);
        LogUtil.i("渠道SDK登录 url: " + channelLogin.request().url().toString());
        // On success the bean goes to onSuccessChannelLogin.
        channelLogin.enqueue(new RequestCallBack(2006, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessChannelLogin(bean);
            }
        }));
    }

    /**
     * token 登录
     *
     * @param listener
     */
    @Override
    public void loadTokenLogin(String token, OnLoginDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // The token parameter is sent under access_token, so maskForLog hides it by that key.
        map.put("access_token", token);
        String json = JsonUtil.serialize(map);
        LogUtil.i("token登录 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> postTokenLogin = requestAPI.getTokenLogin(request);
        LogUtil.i("token登录 url: " + postTokenLogin.request().url().toString());
        // On success the bean goes to onSuccessTokenLogin.
        postTokenLogin.enqueue(new RequestCallBack(2005, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessTokenLogin(bean);
            }
        }));
    }

    /**
     * 普通用户注册
     *
     * @param name
     * @param password
     * @param listener
     */
    @Override
    public void loadOrdinaryRegistration(String name, String password, OnRegistrationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("name", name);
        map.put("password", password);
        // Besides name and password, registration adds the device ip from PhoneParameterUtils.
        // Only the two registration methods in this class add ip.
        map.put("ip", PhoneParameterUtils.getInstance().getIp());
        String json = JsonUtil.serialize(map);
        // Log copy with only password replaced, built the same way as in loadOrdinaryLogin. The
        // encrypted JSON keeps the real password.
        SortedMap<String, Object> logMap = new TreeMap<>(map);
        logMap.put("password", "***");
        LogUtil.i("普通用户注册 request: " + JsonUtil.serialize(logMap));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> postOrdinaryRegisterAnAccount = requestAPI.getOrdinaryRegisterAnAccount(request);
        LogUtil.i("普通用户注册 url: " + postOrdinaryRegisterAnAccount.request().url().toString());
        // On success the bean goes to onSuccessOrdinaryRegisterAnAccount.
        postOrdinaryRegisterAnAccount.enqueue(new RequestCallBack(1001, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessOrdinaryRegisterAnAccount(bean);
            }
        }));
    }

    /**
     * 随机用户注册
     *
     * @param listener
     */
    @Override
    public void loadRandomRegistration(OnRegistrationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("ip", PhoneParameterUtils.getInstance().getIp());
        // The body holds only the shared parameters and ip. This method takes no name or password.
        String json = JsonUtil.serialize(map);
        LogUtil.i("随机用户注册 request : " + json);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> randomRegistration = requestAPI.getRandomRegistration(request);
        LogUtil.i("随机用户注册 url: " + randomRegistration.request().url().toString());
        // On success the bean goes to onSuccessRandomRegistration.
        randomRegistration.enqueue(new RequestCallBack(1002, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessRandomRegistration(bean);
            }
        }));
    }

    /**
     * 检验登录弹窗
     *
     * @param type     检查类型，为 level 时列表最后一项是等级
     * @param id       弹窗ID
     * @param listener
     */
    @Override
    public void loadCheckPopup(String type, ArrayList<String> id, OnGameConfigurationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("type", type);
        // type must not be null, because equals is called on it. For "level", the last element of
        // id is moved out into its own key: id ["3","5","20"] gives level "20" and popup_id
        // ["3","5"].
        if (type.equals("level")) {
            map.put("level", id.get(id.size() - 1));
            // remove changes the caller's own list, which is one element shorter afterwards. When
            // type is "level", id must hold at least one element, or get(size() - 1) throws
            // IndexOutOfBoundsException.
            id.remove(id.size() - 1);
        }
        // The map holds the list itself, so serialization on the next line sees it after the
        // removal above.
        map.put("popup_id", id);
        // This method writes no request or URL log.
        String json = JsonUtil.serialize(map);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> getCheckPopup = requestAPI.getCheckPopup(request);
        // On success the bean goes to onSuccessCheckPopup.
        getCheckPopup.enqueue(new RequestCallBack(5003, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean data) {
                listener.onSuccessCheckPopup(data);
            }
        }));

    }

    /**
     * 忘记密码
     *
     * @param mobile   手机号
     * @param password 密码
     * @param code     验证码
     * @param listener
     */
    @Override
    public void forgetPassword(String mobile, String password, String code, OnLoginDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("mobile", mobile);
        // mobile, password and code are added together; this request carries a new password along
        // with the SMS code.
        map.put("password", password);
        map.put("code", code);
        String json = JsonUtil.serialize(map);
        // Log copy with only password replaced. The encrypted JSON keeps the real password.
        SortedMap<String, Object> logMap = new TreeMap<>(map);
        logMap.put("password", "***");
        LogUtil.i("忘记密码 request : " + JsonUtil.serialize(logMap));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> changePhone = requestAPI.getForgetPassword(request);
        LogUtil.i("忘记密码 url: " + changePhone.request().url().toString());
        LogUtil.i(changePhone.request().url().toString());
        // Uses the same first RequestCallBack argument, 2002, as the phone and mobile-auth logins.
        // Success goes to onSuccessForgetPassword.
        changePhone.enqueue(new RequestCallBack(2002, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessForgetPassword(bean);
            }
        }));
    }

    /**
     * 修改密码
     *
     * @param access_token 标识
     * @param password     密码
     * @param listener
     */
    @Override
    public void changePassword(String access_token, String password, OnAccountInformationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // access_token and the new password are sent together in the encrypted body.
        map.put("access_token", access_token);
        map.put("password", password);
        String json = JsonUtil.serialize(map);
        // Log copy with password replaced; map and json are left as built.
        SortedMap<String, Object> logMap = new TreeMap<>(map);
        logMap.put("password", "***");
        LogUtil.i("修改密码 request : " + JsonUtil.serialize(logMap));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> changePassword = requestAPI.getChangePassword(request);
        LogUtil.i("修改密码 url: " + changePassword.request().url().toString());
        // On success the bean goes to onSuccessChangePassword.
        changePassword.enqueue(new RequestCallBack(3001, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessChangePassword(bean);
            }
        }));
    }

    /**
     * 实名认证
     *
     * @param access_token 标识
     * @param idCard       身份证号码
     * @param realName     真实姓名
     * @param listener
     */
    @Override
    public void realName(String access_token, String idCard, String realName, OnAccountInformationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", access_token);
        // The ID card number goes under "idcard" and the name under "real_name". maskForLog lists
        // both keys, so both are hidden in the log.
        map.put("idcard", idCard);
        map.put("real_name", realName);
        String json = JsonUtil.serialize(map);
        LogUtil.i("实名 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> changePhone = requestAPI.getRealName(request);
        LogUtil.i("实名 url: " + changePhone.request().url().toString());
        // On success the bean goes to onSuccessRealName.
        changePhone.enqueue(new RequestCallBack(3003, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessRealName(bean);
            }
        }));
    }

    /**
     * 绑定手机
     *
     * @param access_token 标识
     * @param mobile       手机号
     * @param code         验证码
     * @param listener
     */
    @Override
    public void bindPhone(String access_token, String mobile, String code, OnAccountInformationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", access_token);
        map.put("mobile", mobile);
        map.put("code", code);
        // Only the URL is logged for this request; the JSON is encrypted without a request log.
        String requests = JsonUtil.serialize(map);
        String request = RSAUtils.publicEncrypt(requests);
        reinitialize();
        Call<ResponseBody> bindPhone = requestAPI.getBindPhone(request);
        LogUtil.i("绑定手机 url: " + bindPhone.request().url().toString());
        // On success the bean goes to onSuccessBindPhone.
        bindPhone.enqueue(new RequestCallBack(3004, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessBindPhone(bean);
            }
        }));
    }

    /**
     * 请求换绑手机密钥
     *
     * @param access_token 标识
     * @param mobile       手机号
     * @param code         验证码
     * @param listener
     */
    @Override
    public void changePhoneKey(String access_token, String mobile, String code, OnAccountInformationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", access_token);
        map.put("mobile", mobile);
        map.put("code", code);
        // Same three caller fields as bindPhone (access_token, mobile, code), sent to a different
        // endpoint.
        String requests = JsonUtil.serialize(map);
        String request = RSAUtils.publicEncrypt(requests);
        reinitialize();
        Call<ResponseBody> changePhoneKey = requestAPI.getChangePhoneKey(request);
        LogUtil.i("请求换绑手机密钥 url: " + changePhoneKey.request().url().toString());
        // Uses first argument 3006, the same value changePhone uses. Success goes to
        // onSuccessChangePhoneKey.
        changePhoneKey.enqueue(new RequestCallBack(3006, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessChangePhoneKey(bean);
            }
        }));
    }

    /**
     * 手机换绑
     *
     * @param access_token 标识
     * @param phone        手机号
     * @param code         验证码
     * @param request      服务器生成的唯一码
     * @param oldPhone     旧手机号
     * @param listener
     */
    @Override
    public void changePhone(String access_token, String phone, String code, String request, String oldPhone, OnAccountInformationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", access_token);
        map.put("mobile", phone);
        map.put("code", code);
        // The parameter named request is the unique code from the server and is sent as
        // unique_code. It is not the encrypted body, which this method holds in requests.
        map.put("unique_code", request);
        // The previous number is sent as old_mobile next to the new number under mobile.
        map.put("old_mobile", oldPhone);
        String json = JsonUtil.serialize(map);
        String requests = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> changePhone = requestAPI.getChangePhone(requests);
        LogUtil.i("换绑手机 url: " + changePhone.request().url().toString());
        // On success the bean goes to onSuccessChangePhone.
        changePhone.enqueue(new RequestCallBack(3006, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessChangePhone(bean);
            }
        }));
    }

    /**
     * 支付配置接口 用于渠道是否切支付
     *
     * @param accessToken
     * @param listener
     */
    @Override
    public void channelPayConfig(String accessToken, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        // The body is the shared parameters plus access_token only, and only the URL is logged.
        String requests = JsonUtil.serialize(map);
        String request = RSAUtils.publicEncrypt(requests);
        reinitialize();
        Call<ResponseBody> channelPayConfig = requestAPI.getChannelPayConfig(request);
        LogUtil.i("支付配置接口 用于渠道是否切支付：" + channelPayConfig.request().url().toString());
        // On success the bean goes to onSuccessChannelPayConfig.
        channelPayConfig.enqueue(new RequestCallBack(4008, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessChannelPayConfig(bean);
            }
        }));
    }

    /**
     * 检查实名
     *
     * @param accessToken 标识
     * @param type        类型
     * @param listener
     */
    @Override
    public void checkRealName(String accessToken, String type, OnAccountInformationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        // type is sent in the body and also kept for the reply below.
        map.put("type", type);
        String json = JsonUtil.serialize(map);
        LogUtil.i("检查实名 request: " + maskForLog(map));
        String requests = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> checkRealName = requestAPI.getCheckRealName(requests);
        LogUtil.i("检查实名 url: " + checkRealName.request().url().toString());
        checkRealName.enqueue(new RequestCallBack(3005, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // type is captured by the anonymous class, which needs it effectively final, and
                // is passed back so the listener receives the same type value that was sent.
                listener.onSuccessCheckRealName(bean, type);
            }
        }));
    }


    /**
     * 查询订单
     *
     * @param accessToken 标识
     * @param order_id    订单号
     * @param listener
     */
    @Override
    public void checkingOrder(String accessToken, String order_id, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        // order_id identifies the order to look up. maskForLog hides access_token in the log but
        // leaves order_id visible.
        map.put("order_id", order_id);
        String json = JsonUtil.serialize(map);
        LogUtil.i("查询订单: " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> checkingOrder = requestAPI.getCheckingOrder(request);
        LogUtil.i("查询订单：" + checkingOrder.request().url().toString());
        checkingOrder.enqueue(new RequestCallBack(4001, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // The whole bean is logged through its toString before being forwarded to
                // onSuccessCheckingOrder.
                LogUtil.i("查询订单请求成功：" + bean.toString());
                listener.onSuccessCheckingOrder(bean);
            }
        }));
    }

    /**
     * 创建订单
     *
     * @param accessToken   标识
     * @param cp_order_id   cp订单号
     * @param amount        金额
     * @param goodsId       商品id
     * @param goodsName     商品名称
     * @param roleId        角色id
     * @param roleName      角色名称
     * @param serverId      服务器id
     * @param serverName    服务器名称
     * @param level         等级
     * @param extendParams  其他扩展参数
     * @param onPayDetailListener
     */
    @Override
    public void createOrder(String accessToken, String cp_order_id, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("cp_order_id", cp_order_id);
        map.put("amount", amount);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        // level is an int and is stored in the map as a boxed Integer; every other field added
        // here is a String.
        map.put("level", level);
        map.put("extend_params", extendParams);
        String json = JsonUtil.serialize(map);
        // maskForLog hides access_token. The order and role fields appear in the log as given.
        LogUtil.i("创建订单 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> createOrder = requestAPI.getCreateOrder(request);
        LogUtil.i("创建订单 url: " + createOrder.request().url().toString());
        // The anonymous callback captures onPayDetailListener and forwards the bean to
        // onSuccessCreateOrder.
        createOrder.enqueue(new RequestCallBack(4002, onPayDetailListener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                onPayDetailListener.onSuccessCreateOrder(bean);
            }
        }));

    }

    /**
     * 渠道SDK创建订单
     *
     * @param accessToken   标识
     * @param cp_order_id   cp订单号
     * @param amount        金额
     * @param goodsId       商品id
     * @param goodsName     商品名称
     * @param roleId        角色id
     * @param roleName      角色名称
     * @param serverId      服务器id
     * @param serverName    服务器名称
     * @param level         等级
     * @param extendParams  其他扩展参数
     * @param channel_id    渠道id
     * @param channel_son_id 渠道子id
     * @param onPayDetailListener
     */
    @Override
    public void channelCreateOrder(String accessToken, String cp_order_id, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, String channel_id, String channel_son_id, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);

        // Same order fields as createOrder, plus channel_id and channel_son_id at the end.
        map.put("access_token", accessToken);
        map.put("cp_order_id", cp_order_id);
        map.put("amount", amount);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("level", level);
        map.put("extend_params", extendParams);
        map.put("channel_id", channel_id);
        map.put("channel_son_id", channel_son_id);
        String json = JsonUtil.serialize(map);
        LogUtil.i("渠道SDK创建订单 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> channelCreateOrder = requestAPI.getChannelCreateOrder(request);
        LogUtil.i("渠道SDK创建订单：" + channelCreateOrder.request().url().toString());
        // On success the bean goes to onSuccessChannelCreateOrder.
        channelCreateOrder.enqueue(new RequestCallBack(4003, onPayDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                onPayDetailListener.onSuccessChannelCreateOrder(bean);
            }
        }));

    }

    /**
     * 渠道订单校验
     *
     * @param channelId    渠道id
     * @param channelSonId 渠道子id
     * @param data         数据
     * @param orderId      订单id
     * @param listener
     */
    @Override
    public void channelOrderVerification(String channelId, String channelSonId, String data, String orderId, OnPayDetailListener listener) {
        XDataBean.getInstance().getHashMap();
        // This map starts empty instead of from the shared parameters, so only the four fields
        // below are sent. This method also does not call detectDomainNameChanges().
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("channel_id", channelId);
        map.put("channel_son_id", channelSonId);
        map.put("data", data);
        map.put("order_id", orderId);
        // reinitialize() is called as in the other methods, but the local requestAPI declared
        // below shadows the inherited field for the rest of this method.
        reinitialize();
        // 该接口使用独立的 Retrofit 实例，参数以明文提交
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.getInstance().SERVER_ADDRESS_V1)
                .build();
        // The builder sets only a base URL, with no converter factory or client, so Retrofit's
        // defaults apply; ResponseBody works as the response type without a converter.
        RequestAPI requestAPI = retrofit.create(RequestAPI.class);
        // The first argument is a path built from channelSonId and the vest id from
        // PhoneParameterUtils: channelSonId "12" and vest id "7" give "/12/7", and the trailing
        // empty string adds nothing. The second argument is the plain map.
        Call<ResponseBody> channelOrderVerification = requestAPI.getChannelOrderVerification("/" + channelSonId + "/" + PhoneParameterUtils.getInstance().getVestId() + "", map);
        channelOrderVerification.enqueue(new RequestCallBack(4004, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean data) {
                // On success the bean goes to onSuccessChannelOrderVerification.
                listener.onSuccessChannelOrderVerification(data);
            }
        }));
    }


    /**
     * 平台币支付
     *
     * @param accessToken 标识
     * @param order_id    订单号
     * @param pay_type    支付类型
     * @param listener
     */
    @Override
    public void platformCurrencyPayment(String accessToken, String order_id, String pay_type, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("order_id", order_id);
        // pay_type chooses how the order is paid. The body has the same three keys as
        // pullUpPayment.
        map.put("pay_type", pay_type);
        String json = JsonUtil.serialize(map);
        LogUtil.i("平台币支付 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> platformCurrencyPayment = requestAPI.getPlatformCurrencyPayment(request);
        LogUtil.i("平台币支付 url: " + platformCurrencyPayment.request().url().toString());
        LogUtil.i(platformCurrencyPayment.request().url().toString());
        // Uses first argument 4002, the same value createOrder, pullUpPayment and
        // qrCodePullUpPayment use. Success goes to onSuccessPlatformCurrencyPayment.
        platformCurrencyPayment.enqueue(new RequestCallBack(4002, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessPlatformCurrencyPayment(bean);
            }
        }));
    }

    /**
     * 拉起支付页面
     *
     * @param accessToken 标识
     * @param order_id    订单号
     * @param pay_type    支付类型
     * @param listener
     */
    @Override
    public void pullUpPayment(String accessToken, String order_id, String pay_type, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("order_id", order_id);
        // Same keys as platformCurrencyPayment; only the endpoint and the listener method differ.
        map.put("pay_type", pay_type);
        String json = JsonUtil.serialize(map);
        LogUtil.i("拉起支付页面 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> pullUpPayment = requestAPI.getPullUpPayment(request);
        LogUtil.i("拉起支付页面 url: " + pullUpPayment.request().url().toString());
        // On success the bean goes to onSuccessPullUpPayment.
        pullUpPayment.enqueue(new RequestCallBack(4002, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessPullUpPayment(bean);
            }
        }));
    }

    /**
     * 拉起二维码支付
     *
     * @param accessToken  标识
     * @param order_id     订单号
     * @param pay_code_type      支付分类
     */
    @Override
    public void qrCodePullUpPayment(String accessToken, String order_id, String pay_code_type, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("order_id", order_id);
        // The third key is pay_code_type, not pay_type as in the other two payment requests.
        map.put("pay_code_type", pay_code_type);
        String json = JsonUtil.serialize(map);
        LogUtil.i("拉起二维码支付页面 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> qrCodePullUpPayment = requestAPI.getQRCodePullUpPayment(request);
        LogUtil.i("拉起二维码支付页面 url: " + qrCodePullUpPayment.request().url().toString());
        // On success the bean goes to onSuccessQRCodePullUpPayment.
        qrCodePullUpPayment.enqueue(new RequestCallBack(4002, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessQRCodePullUpPayment(bean);
            }
        }));
    }

    /**
     * 临时广告订单
     *
     * @param accessToken 标识
     * @param listener
     */
    @Override
    public void adPayOrder(String accessToken, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // The body is the shared parameters plus access_token; there are no order fields.
        map.put("access_token", accessToken);
        String json = JsonUtil.serialize(map);
        LogUtil.i("临时广告订单 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> adPayOrder = requestAPI.getADPayOrder(request);
        LogUtil.i("临时广告订单：" + adPayOrder.request().url().toString());
        // On success the bean goes to onSuccessADPayOrder.
        adPayOrder.enqueue(new RequestCallBack(4005, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessADPayOrder(bean);
            }
        }));
    }

    /**
     * 广告订单掉道具
     *
     * @param accessToken 标识
     * @param appId       应用id
     * @param orderId     订单号
     * @param listener
     */
    @Override
    public void adPayOrderSDKNotify(String accessToken, String appId, String orderId, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("order_id", orderId);
        // appId is sent under "appid", with no underscore, unlike the snake_case keys elsewhere.
        map.put("appid", appId);
        String json = JsonUtil.serialize(map);
        LogUtil.i("广告订单掉道具 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> adPaySDKNotify = requestAPI.getADPaySDKNotify(request);
        LogUtil.i("广告订单掉道具：" + adPaySDKNotify.request().url().toString());
        // On success the bean goes to onSuccessADPaySDKNotify.
        adPaySDKNotify.enqueue(new RequestCallBack(4007, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessADPaySDKNotify(bean);
            }
        }));
    }

    /**
     * 广告订单更新
     *
     * @param accessToken  标识
     * @param appId        未参与请求
     * @param cpUid        cp用户id
     * @param cpOrderId    cp订单号
     * @param goodsId      商品id
     * @param goodsName    商品名称
     * @param roleId       角色id
     * @param roleName     角色名称
     * @param serverId     服务器id
     * @param serverName   服务器名称
     * @param level        等级
     * @param extendParams 其他扩展参数
     * @param orderId      订单号
     * @param listener
     */
    @Override
    public void adPayOrderUpdate(String accessToken, String appId, String cpUid, String cpOrderId, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, String orderId, OnPayDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("order_id", orderId);
        map.put("cp_order_id", cpOrderId);
        // cpUid is sent as cp_uid. The other keys match createOrder except that amount is not sent
        // and order_id is.
        map.put("cp_uid", cpUid);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("level", level);
        map.put("extend_params", extendParams);
        String json = JsonUtil.serialize(map);
        LogUtil.i("广告订单更新 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> adPayOrderUpdate = requestAPI.getADPayOrderUpdate(request);
        LogUtil.i("广告订单更新：" + adPayOrderUpdate.request().url().toString());
        adPayOrderUpdate.enqueue(new RequestCallBack(4006, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // The bean is logged through toString before being forwarded to
                // onSuccessADPayOrderUpdate.
                LogUtil.i("广告订单更新 respond：" + bean.toString());
                listener.onSuccessADPayOrderUpdate(bean);
            }
        }));
    }

    /**
     * 广告信息上传
     *
     * @param accessToken 标识
     * @param orderId     订单号
     * @param data        数据
     * @param onPayDetailListener
     */
    @Override
    public void adPayOrderUpdateAppId(String accessToken, String orderId, String data, OnPayDetailListener onPayDetailListener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("order_id", orderId);
        // data is sent as one string value under "data" next to order_id.
        map.put("data", data);
        String json = JsonUtil.serialize(map);
        LogUtil.i("广告信息上传 request : " + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> adPayOrderUpdateAppId = requestAPI.getADPayOrderUpdateAppId(request);
        LogUtil.i("广告信息上传：" + adPayOrderUpdateAppId.request().url().toString());
        // Uses first argument 5005. Success goes to onSuccessADPayOrderUpdateAppId.
        adPayOrderUpdateAppId.enqueue(new RequestCallBack(5005, onPayDetailListener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                LogUtil.i("广告信息上传 respond：" + bean.toString());
                onPayDetailListener.onSuccessADPayOrderUpdateAppId(bean);
            }
        }));
    }

    /**
     * 设备日志
     *
     * @param listener
     */
    @Override
    public void loadDeviceLog(OnDataLogDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // The body is only the shared parameters, with no per-call field.
        String json = JsonUtil.serialize(map);
        LogUtil.i("设备日志 request：" + json);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> deviceLog = requestAPI.getDeviceLog(request);
        LogUtil.i("设备日志 url：" + deviceLog.request().url().toString());
        deviceLog.enqueue(new RequestCallBack(5004, listener, new UserDataCallBack() {

            // onRetry calls reinitialize() and then reruns this whole method. That repeats
            // detectDomainNameChanges(), rebuilds and re-encrypts the body, and enqueues a new
            // RequestCallBack. This class sets no retry limit; how often onRetry fires depends on
            // its caller.
            @Override
            public void onRetry() {
                reinitialize();
                loadDeviceLog(listener);
            }

            @Override
            public void onSuccess(UserDataBean bean) {
                // On success the bean goes to onSuccessDeviceLog.
                listener.onSuccessDeviceLog(bean);
            }
        }));
    }

    /**
     * 角色登录日志
     *
     * @param accessToken     标识
     * @param roleId          角色id
     * @param roleName        角色名称
     * @param serverId        服务器id
     * @param serverName      服务器名称
     * @param level           等级
     * @param startServerTime 开服时间，为空时按 "0" 提交
     */
    @Override
    public void loadLoginRoleLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime, OnDataLogDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        // level is stored as a boxed Integer, as in createOrder.
        map.put("level", level);
        // Null, an empty string and "0" are sent as "0". Any other value is sent unchanged.
        boolean noStartServerTime = startServerTime == null || startServerTime.isEmpty() || "0".equals(startServerTime);
        // start_server_time is always stored as a String, either "0" or the caller's value.
        map.put("start_server_time", noStartServerTime ? "0" : startServerTime);
        String json = JsonUtil.serialize(map);
        LogUtil.i("进入角色 request：" + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> loginRoleLog = requestAPI.getLoginRoleLog(request);
        LogUtil.i("进入角色 url：" + loginRoleLog.request().url().toString());
        // Uses first argument 5001, which loadQuitLog, loadLevelLog, loadReport, loadBatchLevelLog
        // and loadErrorLog also pass.
        loginRoleLog.enqueue(new RequestCallBack(5001, listener, new UserDataCallBack() {

            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessLoginRoleLog(bean);
            }
        }));
    }

    /**
     * 退出日志
     *
     * @param accessToken 标识
     */
    @Override
    public void loadQuitLog(String accessToken, OnDataLogDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        // No request or URL log is written for this request.
        String json = JsonUtil.serialize(map);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> quitLog = requestAPI.getQuitLog(request);
        quitLog.enqueue(new RequestCallBack(5001, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // On success the bean goes to onSuccessQuitLog.
                listener.onSuccessQuitLog(bean);
            }
        }));
    }

    /**
     * 升级日志
     *
     * @param accessToken 标识
     * @param roleId      角色id
     * @param roleName    角色名称
     * @param serverId    服务器id
     * @param serverName  服务器名称
     * @param level       等级
     */
    @Override
    public void loadLevelLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, OnDataLogDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        map.put("access_token", accessToken);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        // Same role fields as loadLoginRoleLog, without start_server_time.
        map.put("level", level);
        String json = JsonUtil.serialize(map);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> levelLog = requestAPI.getLevelLog(request);
        LogUtil.i("等级日志 url：" + levelLog.request().url().toString());
        levelLog.enqueue(new RequestCallBack(5001, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // On success the bean goes to onSuccessLevelLog.
                listener.onSuccessLevelLog(bean);
            }
        }));
    }

    /**
     * 上报
     *
     * @param accessToken 标识
     * @param data        数据
     */
    @Override
    public void loadReport(String accessToken, HashMap<String, String> data, OnDataLogDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        // putAll writes the caller's entries into the map returned by getHashMap() before the
        // TreeMap copy is made. A key in data that matches a shared key replaces its value in what
        // is sent.
        hashMap.putAll(data);
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        String json = JsonUtil.serialize(map);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        // accessToken is not put into the map; it is passed to getReport as its own argument
        // beside the encrypted body.
        Call<ResponseBody> reportLog = requestAPI.getReport(accessToken, request);
        reportLog.enqueue(new RequestCallBack(5001, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // On success the bean goes to onSuccessReportLog.
                listener.onSuccessReportLog(bean);
            }
        }));
    }

    /**
     * 批量日志，按 token 分组后逐组上报
     *
     * @param data 等级数据
     * @param type 类型
     */
    @Override
    public void loadBatchLevelLog(ArrayList<LevelDataBean> data, int type, OnDataLogDetailListener listener) {
        // Groups the beans by getToken(): tokens A, B, A give two groups, A with two beans and B
        // with one.
        HashMap<String, ArrayList<LevelDataBean>> hashMap = new HashMap<>();
        for (LevelDataBean levelDataBean : data) {
            if (hashMap.containsKey(levelDataBean.getToken())) {
                hashMap.get(levelDataBean.getToken()).add(levelDataBean);
            } else {
                ArrayList<LevelDataBean> levelDataBeanArrayList = new ArrayList<>();
                levelDataBeanArrayList.add(levelDataBean);
                hashMap.put(levelDataBean.getToken(), levelDataBeanArrayList);
            }
        }

        for (String key : hashMap.keySet()) {
            // Collections.sort needs LevelDataBean to be Comparable, and its compareTo decides the
            // order inside each group.
            Collections.sort(hashMap.get(key));
        }

        // One request is sent per distinct token, so an empty data list sends nothing and the
        // listener is never called. HashMap iteration order is unspecified, so the groups go out
        // in no fixed order.
        for (String key : hashMap.keySet()) {
            // The shared parameters are read again for each group, and each group gets its own
            // TreeMap.
            HashMap<String, Object> systemParameters = XDataBean.getInstance().getHashMap();
            SortedMap<String, Object> map = new TreeMap<>(systemParameters);
            map.put("access_token", key);
            map.put("type", type);
            // The group's beans are serialized to JSON and stored as one string value under
            // "data".
            String json = JsonUtil.serialize(hashMap.get(key));
            map.put("data", json);
            // The wifi_name value is the text wifi_name wrapped in literal double-quote
            // characters.
            map.put("wifi_name", "\"" + "wifi_name" + "\"");
            // conversionData receives both the map and the group JSON, and its result, not
            // JsonUtil.serialize(map), is what gets encrypted.
            String parameters = conversionData(map, json);
            String request = RSAUtils.publicEncrypt(parameters);
            reinitialize();
            Call<ResponseBody> batchLevelLog = requestAPI.getBatchLevelLog(request);
            // onSuccessBatchLevelLog can be called once per group, not once per batch.
            batchLevelLog.enqueue(new RequestCallBack(5001, listener, new UserDataCallBack() {
                @Override
                public void onSuccess(UserDataBean bean) {
                    listener.onSuccessBatchLevelLog(bean);
                }
            }));
        }

    }

    /**
     * 异常日志
     *
     * @param data 异常信息
     */
    @Override
    public void loadErrorLog(ArrayList<ErrorDataBean> data, OnDataLogDetailListener listener) {
        // The body is the error list alone, without the shared parameters, and
        // detectDomainNameChanges() is not called. An empty list is still serialized and sent.
        String json = JsonUtil.serialize(data);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        requestAPI.getErrorLog(request).enqueue(new RequestCallBack(5001, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                // On success the bean goes to onSuccessErrorLog.
                listener.onSuccessErrorLog(bean);
            }
        }));
    }

    /**
     * 加载游戏配置数据
     *
     * @param listener 监听
     */
    @Override
    public void loadGameConfiguration(OnGameConfigurationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // The body is only the shared parameters, as in loadDeviceLog.
        String json = JsonUtil.serialize(map);
        LogUtil.i("游戏配置 request: " + json);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> gameConfiguration = requestAPI.getGameConfiguration(request);
        LogUtil.i("游戏配置 url: " + gameConfiguration.request().url().toString());
        // First argument 0, the only request in this class that passes it.
        gameConfiguration.enqueue(new RequestCallBack(0, listener, new UserDataCallBack() {

            // Same retry pattern as loadDeviceLog: reinitialize() and then a full rerun of this
            // method, with the same listener.
            @Override
            public void onRetry() {
                reinitialize();
                loadGameConfiguration(listener);
            }

            @Override
            public void onSuccess(UserDataBean bean) {
                // android.util.Log writes this line directly, so it appears whatever state LogUtil
                // is in.
                Log.d("BRABEVEL_SDK", "日志: " + (bean.getDebug() == 1 ? "打开" : "关闭"));
                // A debug value of 1 turns LogUtil debugging on; any other value, such as 0 or 2,
                // turns it off.
                LogUtil.setDebug(bean.getDebug() == 1);
                // Whenever LogUtil.isLogOpen() returns true, debug ends up true even if the server
                // sent 0 and the line above set it to false.
                if (LogUtil.isLogOpen()) {
                    LogUtil.setDebug(true);
                }
                // The listener is called only after the debug setting is applied, so its logging
                // already follows the new setting.
                listener.onSuccessGameConfiguration(bean);
            }
        }));
    }

    /**
     * 游戏上报数据
     *
     * @param listener
     */
    @Override
    public void loadGameReport(OnGameReportDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // The body is only the shared parameters, sent to the game report endpoint.
        String json = JsonUtil.serialize(map);
        LogUtil.i("配置上报 request: " + json);
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> gameReport = requestAPI.getGameReport(request);
        LogUtil.i("配置上报 url: " + gameReport.request().url().toString());
        gameReport.enqueue(new RequestCallBack(1000, listener, new UserDataCallBack() {

            // onRetry is overridden with an empty body, so unlike loadDeviceLog and
            // loadGameConfiguration, this method reissues nothing.
            @Override
            public void onRetry() {

            }

            @Override
            public void onSuccess(UserDataBean bean) {
                // On success the bean goes to onSuccessGameReport.
                listener.onSuccessGameReport(bean);
            }
        }));
    }

    /**
     * 心跳事件
     *
     * @param accessToken 标识
     * @param listener
     */
    @Override
    public void loadHeartbeatEvent(String accessToken, OnGameConfigurationDetailListener listener) {
        detectDomainNameChanges();
        HashMap<String, Object> hashMap = XDataBean.getInstance().getHashMap();
        SortedMap<String, Object> map = new TreeMap<>(hashMap);
        // The body is the shared parameters plus access_token, and maskForLog hides the token in
        // the log.
        map.put("access_token", accessToken);
        String json = JsonUtil.serialize(map);
        LogUtil.i("心跳事件 request：" + maskForLog(map));
        String request = RSAUtils.publicEncrypt(json);
        reinitialize();
        Call<ResponseBody> heartbeatEvent = requestAPI.getHeartbeatEvent(request);
        LogUtil.i("心跳事件 url：" + heartbeatEvent.request().url().toString());
        // Uses first argument 5002. Success goes to onSuccessHeartbeatEvent.
        heartbeatEvent.enqueue(new RequestCallBack(5002, listener, new UserDataCallBack() {
            @Override
            public void onSuccess(UserDataBean bean) {
                listener.onSuccessHeartbeatEvent(bean);
            }
        }));
    }

    /**
     * Returns the JSON of a copy of map with the listed sensitive values replaced by "***", for
     * logging only. The caller's map is not modified, so the body it encrypts keeps the real
     * values. A null map throws NullPointerException from the TreeMap constructor.
     */
    private static String maskForLog(SortedMap<String, Object> map) {
        SortedMap<String, Object> logMap = new TreeMap<>(map);
        // The key list is matched exactly, so a key such as "mobile" or "order_id" passes through
        // unmasked.
        String[] maskedKeys = {"password", "access_token", "token", "code", "idcard", "real_name"};
        for (String key : maskedKeys) {
            // Only keys that are present are replaced, so no key is added:
            // {"access_token":"abc","order_id":"9"} becomes {"access_token":"***","order_id":"9"}.
            if (logMap.containsKey(key)) {
                logMap.put(key, "***");
            }
        }
        return JsonUtil.serialize(logMap);
    }
}
