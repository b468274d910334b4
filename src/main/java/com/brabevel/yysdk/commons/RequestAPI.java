package com.brabevel.yysdk.commons;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 接口定义：加密后的参数以表单字段 request 提交，响应体由 RequestCallBack 解密。
 * 未安装 Converter，所以只返回 ResponseBody。
 */
public interface RequestAPI {

    // 获取短信验证码
    @FormUrlEncoded
    @POST(Urls.GET_SMS_CODE)
    Call<ResponseBody> getSMSCode(@Field("request") String request);

    // 手机验证码登录
    @FormUrlEncoded
    @POST(Urls.PHONE_VERIFICATION_CODE_LOGIN)
    Call<ResponseBody> getPhoneVerificationCodeLogin(@Field("request") String request);

    // 普通登录
    @FormUrlEncoded
    @POST(Urls.ORDINARY_LOGIN)
    Call<ResponseBody> getOrdinaryLogin(@Field("request") String request);

    // 一键登录
    @FormUrlEncoded
    @POST(Urls.MOBILE_AUTH_LOGIN)
    Call<ResponseBody> getMobileAuthLogin(@Field("request") String request);

    // 第三方登录
    @FormUrlEncoded
    @POST(Urls.THIRD_PARTY_LOGIN)
    Call<ResponseBody> getThirdPartyLogin(@Field("request") String request);

    // 渠道SDK登录
    @FormUrlEncoded
    @POST(Urls.CHANNEL_LOGIN)
    Call<ResponseBody> getChannelLogin(@Field("request") String request);

    // token登录
    @FormUrlEncoded
    @POST(Urls.TOKEN_LOGIN)
    Call<ResponseBody> getTokenLogin(@Field("request") String request);

    // 普通注册
    @FormUrlEncoded
    @POST(Urls.ORDINARY_REGISTRATION)
    Call<ResponseBody> getOrdinaryRegisterAnAccount(@Field("request") String request);

    // 随机注册
    @FormUrlEncoded
    @POST(Urls.RANDOM_REGISTRATION)
    Call<ResponseBody> getRandomRegistration(@Field("request") String request);

    // 检测弹窗
    @FormUrlEncoded
    @POST(Urls.CHECK_POPUP)
    Call<ResponseBody> getCheckPopup(@Field("request") String request);

    // 找回密码
    @FormUrlEncoded
    @POST(Urls.FORGET_PASSWORD)
    Call<ResponseBody> getForgetPassword(@Field("request") String request);

    // 修改密码
    @FormUrlEncoded
    @POST(Urls.CHANGE_PASSWORD)
    Call<ResponseBody> getChangePassword(@Field("request") String request);

    // 实名认证
    @FormUrlEncoded
    @POST(Urls.REAL_NAME)
    Call<ResponseBody> getRealName(@Field("request") String request);

    // 绑定手机
    @FormUrlEncoded
    @POST(Urls.BIND_PHONE)
    Call<ResponseBody> getBindPhone(@Field("request") String request);

    // 验证原手机号
    @FormUrlEncoded
    @POST(Urls.CHANGE_PHONE_KEY)
    Call<ResponseBody> getChangePhoneKey(@Field("request") String request);

    // 更换手机号
    @FormUrlEncoded
    @POST(Urls.CHANGE_PHONE)
    Call<ResponseBody> getChangePhone(@Field("request") String request);

    // 渠道支付参数
    @FormUrlEncoded
    @POST(Urls.CHANNEL_PAY_CONFIG)
    Call<ResponseBody> getChannelPayConfig(@Field("request") String request);

    // 检查实名
    @FormUrlEncoded
    @POST(Urls.CHECK_REAL_NAME)
    Call<ResponseBody> getCheckRealName(@Field("request") String request);

    // 查询订单
    @FormUrlEncoded
    @POST(Urls.CHECKING_ORDER)
    Call<ResponseBody> getCheckingOrder(@Field("request") String request);

    // 创建订单
    @FormUrlEncoded
    @POST(Urls.CREATE_ORDER)
    Call<ResponseBody> getCreateOrder(@Field("request") String request);

    // 渠道创建订单
    @FormUrlEncoded
    @POST(Urls.CHANNEL_CREATE_ORDER)
    Call<ResponseBody> getChannelCreateOrder(@Field("request") String request);

    // 平台币支付
    @FormUrlEncoded
    @POST(Urls.PLATFORM_CURRENCY_PAYMENT)
    Call<ResponseBody> getPlatformCurrencyPayment(@Field("request") String request);

    // 拉起支付
    @FormUrlEncoded
    @POST(Urls.PULL_UP_PAYMENT)
    Call<ResponseBody> getPullUpPayment(@Field("request") String request);

    // 二维码支付
    @FormUrlEncoded
    @POST(Urls.QR_CODE_PULL_UP_PAYMENT)
    Call<ResponseBody> getQRCodePullUpPayment(@Field("request") String request);

    // 广告订单获取
    @FormUrlEncoded
    @POST(Urls.AD_PAY_ORDER)
    Call<ResponseBody> getADPayOrder(@Field("request") String request);

    // 广告支付结果通知
    @FormUrlEncoded
    @POST(Urls.AD_PAY_SDK_NOTIFY)
    Call<ResponseBody> getADPaySDKNotify(@Field("request") String request);

    // 广告订单更新
    @FormUrlEncoded
    @POST(Urls.AD_PAY_ORDER_UPDATE)
    Call<ResponseBody> getADPayOrderUpdate(@Field("request") String request);

    // 广告信息上传
    @FormUrlEncoded
    @POST(Urls.AD_PAY_ORDER_UPDATE_APPID)
    Call<ResponseBody> getADPayOrderUpdateAppId(@Field("request") String request);

    // 设备日志
    @FormUrlEncoded
    @POST(Urls.DEVICE_LOG)
    Call<ResponseBody> getDeviceLog(@Field("request") String request);

    // 角色进入游戏
    @FormUrlEncoded
    @POST(Urls.LOGIN_ROLE_LOG)
    Call<ResponseBody> getLoginRoleLog(@Field("request") String request);

    // 退出登录
    @FormUrlEncoded
    @POST(Urls.QUIT_LOG)
    Call<ResponseBody> getQuitLog(@Field("request") String request);

    // 等级日志
    @FormUrlEncoded
    @POST(Urls.LEVEL_LOG)
    Call<ResponseBody> getLevelLog(@Field("request") String request);

    // 批量等级日志
    @FormUrlEncoded
    @POST(Urls.BATCH_LEVEL_LOG)
    Call<ResponseBody> getBatchLevelLog(@Field("request") String request);

    // 异常日志
    @FormUrlEncoded
    @POST(Urls.ERROR_LOG)
    Call<ResponseBody> getErrorLog(@Field("request") String request);

    // 游戏配置
    @FormUrlEncoded
    @POST(Urls.GAME_CONFIGURATION)
    Call<ResponseBody> getGameConfiguration(@Field("request") String request);

    // 游戏数据上报
    @FormUrlEncoded
    @POST(Urls.GAME_REPORT)
    Call<ResponseBody> getGameReport(@Field("request") String request);

    // 心跳事件
    @FormUrlEncoded
    @POST(Urls.HEARTBEAT_EVENT)
    Call<ResponseBody> getHeartbeatEvent(@Field("request") String request);

    // 数据上报，token 单独以表单字段提交
    @FormUrlEncoded
    @POST("log/report")
    Call<ResponseBody> getReport(@Field("access_token") String accessToken, @Field("request") String request);

    // 渠道订单校验（v1），path 为 "/渠道子id/马甲id"，参数明文提交
    @FormUrlEncoded
    @POST(Urls.CHANNEL_ORDER_VERIFICATION + "{path}")
    Call<ResponseBody> getChannelOrderVerification(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Object> map);
}
