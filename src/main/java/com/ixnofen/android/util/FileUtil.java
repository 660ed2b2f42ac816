/*
 * Writes a bitmap as a JPEG at quality 100 into the app's external files directory. When that
 * directory is unavailable and `getExternalFilesDir` returns null, it writes to the internal cache
 * instead. It returns the absolute path of the target file.
 */
package com.ixnofen.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 把图片保存为jpg文件
     *
     * @return 文件的绝对路径
     */
    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even when writing failed, since IO errors are only printed. Callers
        // cannot tell success from failure by the return value.
        return file.getAbsolutePath();
    }
}
