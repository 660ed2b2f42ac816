/*
 * Downloads a URL synchronously on the calling thread into `UpdateConstant.APK_PATH`. Start,
 * percent-progress and finish callbacks are posted to the main looper. Because the network work
 * runs on the caller's thread, `download` must be called off the main thread. An IOException is
 * logged and ends the method before `onUpdateFinish`, so a failed download gives the listener a
 * start with no finish.
 */
package com.ixnofen.android.update;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk下载工具类（在工作线程同步下载，回调切到主线程）
 */
public class UpdateUtils {

    private static final String TAG = UpdateUtils.class.getSimpleName();
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whatever thread
     * calls `download`.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UpdateListener {
        void onUpdateStart();

        void onUpdateLoading(int progress);

        void onUpdateFinish();
    }

    /**
     * 下载apk到 UpdateConstant.APK_PATH
     *
     * @param url      下载链接
     * @param listener 回调
     */
    public void download(String url, final UpdateListener listener) {
        // Posted before connecting, so `onUpdateStart` arrives even when the connection then
        // fails.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateStart();
            }
        });

        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // This is -1 when the server sends no length. The `total > 0` check below then
            // suppresses all progress callbacks.
            int total = conn.getContentLength();
            in = conn.getInputStream();

            File file = new File(UpdateConstant.APK_PATH);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // Creates any missing directories on the target path before the file is opened.
                parent.mkdirs();
            }
            out = new FileOutputStream(file);

            byte[] buffer = new byte[4096];
            long done = 0;
            // -1 can never equal a computed percent, so the first progress value, even 0, is
            // always reported.
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // `done` is a long so `done * 100` cannot overflow on large files. For
                    // example, with total = 8192, the first 4096-byte chunk gives 50. The value is
                    // final so the posted Runnable can capture it.
                    final int progress = (int) (done * 100 / total);
                    //进度变化时才回调
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUpdateLoading(progress);
                            }
                        });
                    }
                }
            }
            out.flush();
            out.close();
            // Nulled after closing, so the finally block does not close the stream a second time.
            out = null;
        } catch (IOException e) {
            Log.e(TAG, "download failed", e);
            // The finally block still runs before this return, so the connection and streams are
            // released on failure too.
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }

        //下载完成
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateFinish();
            }
        });
    }

    /**
     * Accepts null streams and only prints close errors, so cleanup never throws out of the
     * finally block.
     */
    private void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
