// Small stand-in for AndroidUtilCode's Utils (com.blankj.utilcode.util), written from this
// app's callers: init(Context) keeps the application context.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }
}
