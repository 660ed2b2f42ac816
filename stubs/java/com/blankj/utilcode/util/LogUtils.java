// Small stand-in for AndroidUtilCode's LogUtils (com.blankj.utilcode.util), written from this
// app's callers: d/e take varargs contents (not tag, message) and write them through
// android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    /**
     * Fixed tag, while AndroidUtilCode tags with the calling class.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    // 多个内容用空格连起来
    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
