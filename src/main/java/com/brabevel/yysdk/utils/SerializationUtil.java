/*
 * Converts objects to and from Base64 text using Java object serialization, so they can be stored
 * as strings. getSerializationString writes the format and getDeserializationObject reads it back.
 * Both swallow failures: reading yields null and writing yields an empty string.
 */
package com.brabevel.yysdk.utils;

import android.util.Base64;

import com.brabevel.sdk.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtil {

    /**
     * 简单描述 : 反序列化字符串为Object
     *
     * @param serVal 字符串
     * @return Object
     */
    public static Object getDeserializationObject(String serVal) {
        try {
            // 返回空的时候，直接返回空即可
            if (serVal == null || serVal.equals("")) {
                return null;
            }
            byte[] bytes = Base64.decode(serVal.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The result is an untyped Object; callers cast it to the type they expect.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 简单描述 : 序列化Object为String
     *
     * @param obj 实体类
     * @return String
     */
    public static String getSerializationString(Object obj) {
        String serStr = "";
        // Objects that are not Serializable are not written; the empty string comes back, which
        // the reader later treats as absent.
        if (obj instanceof Serializable) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                serStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e("the object must implement Serializble");
        }
        return serStr;
    }
}
