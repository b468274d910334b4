/*
 * Handles Retrofit responses by turning a raw body into a success or failure report. The data
 * field of a usable body is decrypted with RSAUtils.publicDecrypt and parsed. Code 0 deserializes
 * a CallbackDataBean and passes its payload to the success callback. Other codes go to the error
 * handler, except for one request type, which gets them as a UserDataBean on the success path. A
 * transport failure moves DomainManager to the next domain and asks the caller to retry through
 * onRetry until the list runs out.
 */
package com.brabevel;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.CallbackDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.UserDataCallBack;
import com.brabevel.yysdk.utils.JsonUtil;
import com.brabevel.yysdk.utils.RSAUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DomainRetryCallback implements Callback<ResponseBody> {

    public final BaseOnDetailListener errorHandler; // 错误回调接口
    
    public final UserDataCallBack successCallback; // 成功回调接口

    public int requestType; // 请求类型

    public int lastCode = -1; // 上次错误码

    public String lastMessage = ""; // 上次错误信息

    public DomainRetryCallback(int type, BaseOnDetailListener errorCallback, UserDataCallBack successCallback) {
        this.requestType = type;
        this.errorHandler = errorCallback;
        this.successCallback = successCallback;
    }

    public final String readBody(Response<ResponseBody> response) {
        String body = "";
        try {
            body = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unreadable bodies and bodies under five characters count as absent, so "{}" returns
        // null; a null response.body() throws inside the try and also ends as null.
        return (body == null || body.length() < 5) ? null : body;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        String body = readBody(response);
        if (body == null) {
            String msg = "网络错误，请稍后重试";
            // lastCode is still -1 here unless an earlier response on this callback has set it.
            errorHandler.onFailure(requestType, lastCode, msg);
            return;
        }

        // For this request type any readable body counts as success without parsing, and the
        // callback gets an empty UserDataBean.
        if (requestType == 4004) {
            UserDataBean dataBean = new UserDataBean();
            successCallback.onSuccess(dataBean);
            return;
        }

        try {
            // 解析 ResponseBody 中的 data 字段
            JSONObject json = new JSONObject(body);
            String data = json.getString("data");
            // 解码 data 字段
            data = RSAUtils.publicDecrypt(data);
            LogUtil.d("response data: " + data);
            // 解析解码后的 data 字段
            JSONObject jsonData = new JSONObject(data);
            lastCode = jsonData.getInt("code");
            lastMessage = jsonData.getString("message");
            if (lastCode == 0) {
                // 将解码后的 data 反序列化为 CallbackDataBean 对象
                CallbackDataBean dataBean = JsonUtil.deserialize(data, CallbackDataBean.class);
                successCallback.onSuccess(dataBean.getData());
            } else {
                if (requestType != 5002) {
                    errorHandler.onFailure(requestType, lastCode, lastMessage);
                } else {
                    // For this type the non-zero code and message travel inside a UserDataBean
                    // through onSuccess, so that caller must inspect the code itself.
                    UserDataBean dataBean = new UserDataBean(lastCode, lastMessage);
                    successCallback.onSuccess(dataBean);
                }
            }
        } catch (Exception e) {
            // If parsing or decryption fails before code and message are read, the report carries
            // the values stored from an earlier response.
            errorHandler.onFailure(requestType, lastCode, lastMessage);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.w("网络请求失败");
        // 尝试切换域名
        DomainManager domainManager = DomainManager.getInstance();
        // 如果域名列表多于一个且还有未尝试的域名
        if (domainManager.domainIndex < domainManager.domains.size() - 1 && domainManager.domains.size() > 1) {
            // 如果域名已经切换过且错误码不为 0 或 5004，则直接回调错误
            if (domainManager.isDomainSwitched() && lastCode != 0 && lastCode != 5004) {
                this.errorHandler.onFailure(lastCode, -1, t.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
                return;
            }
            // 更新域名索引
            domainManager.domainIndex++;
            LogUtil.w("尝试第 " + domainManager.domainIndex + " 次切换域名");
            domainManager.switchDomain(domainManager.getDomains().get(domainManager.domainIndex));
            // onRetry comes after switchDomain, so the new base URLs are already set when the
            // caller retries.
            successCallback.onRetry();
        } else {
            errorHandler.onFailure(lastCode, -1, t.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
        }
    }
}
