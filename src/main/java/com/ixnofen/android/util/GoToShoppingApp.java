/*
 * Opens a shopping deep link in its native app after debouncing taps. goTo rejects a repeat tap
 * inside the NoDoubleClickUtils window. checkUrl then compares the URL prefix against three
 * shopping apps and, when the matching package is installed, openTheShoppingWebsite fires an
 * ACTION_VIEW intent. Each install check shows its own toast when its app is missing.
 */
package com.ixnofen.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.util.List;

public class GoToShoppingApp {

    /**
     * Shared by the three install checks. Each one overwrites it before returning, so it only ever
     * holds the result of the latest check.
     */
    private static boolean isInstall = false;

    public static void goTo(Context context, @NonNull String url) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            checkUrl(context, url);
        } else {
            ToastUtils.showShort(context, "请勿重复点击");
        }
    }


    /**
     * 判断链接是淘宝的还是京东的还是天猫的
     */
    private static void checkUrl(Context context, String url) {
        // The prefixes are tested independently, so a URL that matches none of them does nothing
        // and shows no message.
        if (url.startsWith("taobao") && isInstallTaoBao(context)) {
            openTheShoppingWebsite(context, url);
        }
        if (url.startsWith("tmall") && isInstallTmall(context)) {
            openTheShoppingWebsite(context, url);
        }
        if (url.startsWith("jingdong") && isInstallJingDong(context)) {
            openTheShoppingWebsite(context, url);
        }
    }

    public static void openTheShoppingWebsite(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Resolving the intent first means startActivity runs only when some activity can handle
        // the URI, which avoids ActivityNotFoundException.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = !activities.isEmpty();
        if (isIntentSafe) {
            context.startActivity(intent);
        } else {
            // Uses the application context so that the toast does not depend on the caller's
            // context.
            ToastUtils.showShort(context.getApplicationContext(), "请先安装相应的手机应用客户端");
        }
    }

    /**
     * 判断是否安装淘宝
     */
    private static boolean isInstallTaoBao (Context context) {
        if (hasApplication(context, "com.taobao.taobao")) {
            isInstall = true;
        } else {
            isInstall = false;
            Toast.makeText(context, "请先安装手机淘宝", Toast.LENGTH_SHORT).show();
        }
        return isInstall;
    }

    /**
     * 判断是否安装京东
     */
    private static boolean isInstallJingDong (Context context) {
        if (hasApplication(context, "com.jingdong.app.mall")) {
            isInstall = true;
        } else {
            isInstall = false;
            Toast.makeText(context, "请先安装手机京东", Toast.LENGTH_SHORT).show();
        }
        return isInstall;
    }

    /**
     * 判断是否安装天猫
     */
    private static boolean isInstallTmall (Context context) {
        if (hasApplication(context, "com.tmall.wireless")) {
            isInstall = true;
        } else {
            isInstall = false;
            Toast.makeText(context, "请先安装手机天猫",Toast.LENGTH_SHORT).show();
        }
        return isInstall;
    }

    /**
     * 查询手机内是否安装指定的应用
     *
     * @param packageName
     * @return true:安装;false:未安装
     */
    private static boolean hasApplication(Context context, String packageName) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // Walks the full installed-package list and compares each name without regard to case,
        // returning on the first match.
        List<PackageInfo> listPackageInfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < listPackageInfo.size(); i++) {
            if (listPackageInfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }
}
