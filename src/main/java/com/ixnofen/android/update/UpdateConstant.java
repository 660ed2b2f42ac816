/*
 * Holds the fixed location of the downloaded update APK: the external storage root, then a
 * subfolder, then a file name, joined with the platform path separator.
 */
package com.ixnofen.android.update;

import android.os.Environment;

import java.io.File;

public class UpdateConstant {
    //获取SD卡根目录
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    //自定义apk存放路径
    public static final String APK_FOLDER = "ixnoFen";
    //自定义apk名称
    public static final String APK_NAME = "update.apk";
    //apk存放全路径
    public static final String APK_PATH = SDCARD_PATH + File.separator + APK_FOLDER + File.separator + APK_NAME;
}
