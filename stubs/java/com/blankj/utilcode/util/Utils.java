// Small stand-in for AndroidUtilCode's Utils (com.blankj.utilcode.util), written from this
// app's callers: MyApplication calls init(Context); nothing here reads the context back.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    /**
     * Keeps nothing here, while AndroidUtilCode stores the application for later calls.
     */
    public static void init(Context context) {
    }
}
