/*
 * Builds a Retrofit client for the server address held by Urls and exposes its RequestAPI proxy to
 * subclasses. conversionData turns a parameter map into a JSON request body with a prepared data
 * value spliced in. detectDomainNameChanges rebuilds the client when Urls reports a changed
 * domain, and the isReinitialize flag limits that to once per instance.
 */
package com.brabevel.yysdk.base;

import com.brabevel.yysdk.commons.RequestAPI;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.JsonUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Retrofit;

public class BaseModel {
    private boolean isReinitialize = false;

    protected Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.getInstance().SERVER_ADDRESS).build();
    protected RequestAPI requestAPI = retrofit.create(RequestAPI.class);

    protected String conversionData(SortedMap<String, Object> params, String payEncryptData) {
        SortedMap<String, String> stringParams = new TreeMap<>();
        for (String key : params.keySet()) {
            if (null != params.get(key)) {
                stringParams.put(key, params.get(key).toString());
            }
        }
        // Any caller-supplied data entry is dropped so the key appears only once, as the spliced
        // value below.
        stringParams.remove("data");
        String jsonString = JsonUtil.serialize(stringParams);
        // Cuts the closing brace and appends data unquoted as raw JSON; for example {"a":"1"} with
        // data {"x":2} becomes {"a":"1","data":{"x":2}}.
        return jsonString.substring(0, jsonString.length() - 1) + ",\"data\":" + payEncryptData + "}";
    }

    protected void detectDomainNameChanges() {
        if (Urls.getDomainNameChangeStatus() == true && isReinitialize == false) {
            reinitialize();
        }
    }

    protected void reinitialize() {
        isReinitialize = true;
        retrofit = new Retrofit.Builder().baseUrl(Urls.getInstance().SERVER_ADDRESS).build();
        requestAPI = retrofit.create(RequestAPI.class);
    }
}
