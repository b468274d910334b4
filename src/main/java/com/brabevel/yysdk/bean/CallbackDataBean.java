/*
 * Only data has a getter, and it returns null when nothing fills the field.
 */
package com.brabevel.yysdk.bean;

/**
 * Decrypted reply envelope {"code":..,"message":..,"data":{..}}; code and message are read by the
 * caller through org.json, so only data is kept here.
 */
public class CallbackDataBean {
    private UserDataBean data;

    public UserDataBean getData() {
        return data;
    }
}
