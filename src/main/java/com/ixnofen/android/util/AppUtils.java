/*
 * Returns the installed versionCode of the app's own package, read through PackageManager.
 */
package com.ixnofen.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 获取当前版本号，出错时返回0
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
