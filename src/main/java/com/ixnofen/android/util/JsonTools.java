/*
 * Parses JSON through one shared Gson instance and returns null instead of throwing on malformed
 * input. Callers must therefore null-check the result.
 */
package com.ixnofen.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * json解析工具类
 */
public class JsonTools {

    /**
     * One instance is reused for all calls, since Gson is thread-safe.
     */
    private static final Gson gson = new Gson();

    /**
     * json转对象，格式错误时返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
