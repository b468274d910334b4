/*
 * Retrofit callback that turns a server reply into a UserDataBean or a failure report. onResponse
 * reads the body, RSA-decrypts its "data" field and branches on the decrypted "code". Success goes
 * to UserDataCallBack.onSuccess, and errors usually go to BaseOnDetailListener.onFailure.
 * onFailure switches to the backup domain and asks the caller to retry while the shared
 * Urls.retryNumber is below 3. code and message live in the instance, so onFailure reports
 * whatever the last decode of this callback left there.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.CallbackDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.JsonUtil;
import com.brabevel.yysdk.utils.RSAUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallBack implements Callback<ResponseBody> {
    private int requestType;
    final private BaseOnDetailListener baseOnDetailListener;
    final private UserDataCallBack userDataCallBack;

    /**
     * @param requestType 请求类型，4004 时直接返回空的用户数据
     */
    public RequestCallBack(int requestType, BaseOnDetailListener baseOnDetailListener, UserDataCallBack userDataCallBack) {
        this.requestType = requestType;
        this.baseOnDetailListener = baseOnDetailListener;
        this.userDataCallBack = userDataCallBack;
    }

    /**
     * Returns null for a body shorter than 5 characters or one that cannot be read. For an
     * unsuccessful HTTP status Retrofit leaves body() null, the exception is caught, and
     * responseData stays "", so that case also returns null.
     */
    private String getJsonData(Response<ResponseBody> response) {
        String responseData = "";
        try {
            responseData = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseData == null || responseData.length() < 5)
            return null;
        else
            return responseData;
    }

    final String ERROR_MESSAGE = "网络错误，请稍后重试";
    /**
     * Stays -1 until a response is decoded; onFailure passes on whatever value the latest
     * onResponse of this instance left.
     */
    int code = -1;
    String message = "";

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Example: on a first failure the counter is 0 and the primary host is active, so the
        // counter becomes 1, requests move to the backup host and onRetry runs. Once the backup
        // host is active, a failure reports at once unless the last decoded code was 0 or 5004.
        // Since code is still -1 when nothing was decoded, that case also reports at once.
        if (Urls.retryNumber < 3) {
            if (Urls.getDomainNameChangeStatus() && code != 0 && code != 5004) {  //已切换到备份域名且服务端返回的code不是0也不是5004，则直接回调失败
                baseOnDetailListener.onFailure(code, -1, t.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
                return;
            }
            Urls.retryNumber++;
            Urls.getInstance().domainNameChange();   //切换到备份域名地址
            userDataCallBack.onRetry();              //重试一次
        } else {
            baseOnDetailListener.onFailure(code, -1, t.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
        }
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        UserDataBean userDataBean;
        String responseData = getJsonData(response);
        if (responseData == null || responseData.length() < 5) {
            baseOnDetailListener.onFailure(requestType, code, ERROR_MESSAGE);
            return;
        }
        // A 4004 request succeeds as soon as the body has 5 or more characters; the body is
        // neither parsed nor decrypted.
        if (requestType == 4004) {
            userDataCallBack.onSuccess(new UserDataBean());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // The outer JSON carries only the encrypted payload in "data". The decrypted text is
            // itself JSON holding code, message and the user data.
            responseData = jsonObject.getString("data");
            responseData = RSAUtils.publicDecrypt(responseData);
            LogUtil.d("response data: " + responseData);
            jsonObject = new JSONObject(responseData);
            // code and message are stored in fields before the branch, so the catch block and a
            // later onFailure can report them. If "message" is missing, the exception comes after
            // code has already been updated.
            code = jsonObject.getInt("code");
            message = jsonObject.getString("message");
            if (code == 0) {
                CallbackDataBean callbackDataBean = JsonUtil.deserialize(responseData, CallbackDataBean.class);
                userDataBean = callbackDataBean.getData();
                userDataCallBack.onSuccess(userDataBean);
            } else {
                // For a 5002 request, a non-zero code is passed to onSuccess as a UserDataBean
                // built from code and message, so the caller handles that error itself.
                if (requestType != 5002) {
                    baseOnDetailListener.onFailure(requestType, code, message);
                } else {
                    userDataCallBack.onSuccess(new UserDataBean(code, message));
                }
            }

        } catch (Exception e) {
            // Parse, decrypt and deserialize errors all end here and report the code and message
            // set before the throw, which are -1 and "" if this instance has decoded nothing yet.
            baseOnDetailListener.onFailure(requestType, code, message);
            e.printStackTrace();
        }
    }
}
