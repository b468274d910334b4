/*
 * Thin static wrappers over one shared Gson instance for turning JSON into objects and back, plus
 * a helper that builds a parameterized Type for generic targets.
 */
package com.brabevel.yysdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonUtil {
    /**
     * Gson keeps no per-call state, so one instance serves every call, including calls from
     * several threads.
     */
    private static Gson mGson = new Gson();

    public static <T> T deserialize(String json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, classOfT);
    }

    public static <T> T deserialize(String json, Type typeOfT) throws JsonSyntaxException {
            return mGson.fromJson(json, typeOfT);
    }
    public static <T> T deserialize(JsonObject jsonObject, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(jsonObject, classOfT);
    }

    public static <T> String serialize(T src) {
        return mGson.toJson(src);
    }

    /**
     * Builds a generic type by hand, e.g. type(List.class, String.class) describes List<String>,
     * which can be passed to deserialize(String, Type); the owner type is always null.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
