/*
 * String storage in one private SharedPreferences file. `getStrSharePre` returns "" for a missing
 * key, so `contains` is the only way to tell a missing key from a stored empty string.
 */
package com.ixnofen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SPUtils {

    private static final String FILE_NAME = "ixnofen";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取字符串，没有时返回""
     */
    public static String getStrSharePre(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    /**
     * 存字符串
     */
    public static void setSharePre(Context context, String key, String value) {
        // `apply` updates memory at once and writes to disk in the background, so a following read
        // sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 是否存在key
     */
    public static boolean contains(Context context, String key) {
        return getSp(context).contains(key);
    }
}
