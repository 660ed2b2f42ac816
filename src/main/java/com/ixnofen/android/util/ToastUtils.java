/*
 * Shows short or long toasts through one helper. It skips only null text, so an empty string still
 * shows an empty toast. It always uses the application context.
 */
package com.ixnofen.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        //内容为空时不显示
        if (text == null) return;
        // The application context keeps the toast from holding a reference to the caller's
        // Activity.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
