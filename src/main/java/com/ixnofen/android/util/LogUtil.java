/*
 * Debug logging under one fixed tag, switched by the public `isDebug` flag. The flag defaults to
 * false, so nothing is logged until it is set true.
 */
package com.ixnofen.android.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "ixnofen";
    //是否输出日志
    public static boolean isDebug = false;

    public static void d(Object msg) {
        if (isDebug) {
            // `String.valueOf` turns a null message into "null" instead of throwing.
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
