/*
 * Downloads an update APK on an IntentService worker thread, shows its progress in a notification,
 * and then opens the package installer. startService stores the URL and caller context in static
 * fields before it starts the service, because the Intent carries no extras. onHandleIntent passes
 * the URL to UpdateUtils.download with this service as listener. The start, loading and finish
 * callbacks drive showNotification and, at the end, an install Intent that points at
 * UpdateConstant.APK_PATH.
 */
package com.ixnofen.android.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

import com.ixnofen.android.R;

import java.io.File;

public class UpdateService extends IntentService implements UpdateUtils.UpdateListener {
    private static final int NOTIFICATION_ID = 1;       //notification ID
    private static final int MAX_PROGRESS = 100;        //最大进度
    private static final String TAG = UpdateService.class.getSimpleName();
    /**
     * Static so that startService, which runs before any service instance exists, can hand the URL
     * to onHandleIntent.
     */
    private static String mUrl;                         //下载链接
    /**
     * Caller's context, used for the completion toast and to launch the installer.
     */
    private static Context mContext;
    private NotificationManager mNotificationManager;   //通知管理器
    private NotificationCompat.Builder mBuilder;

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * 启动更新服务
     *
     * @param context
     * @param url     下载链接
     */
    public static void startService(Context context, String url) {
        //保存服务对于的Context
        mContext = context;
        mUrl = url;
        //启动下载服务
        Intent intent = new Intent(context, UpdateService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //创建下载工具类
        UpdateUtils downloadUtils = new UpdateUtils();
        //下载
        downloadUtils.download(mUrl, this);
    }

    @Override
    public void onUpdateStart() {
        //显示通知栏
        showNotification(0);
    }

    @Override
    public void onUpdateLoading(int progress) {
        //更新进度条
        showNotification(progress);
    }

    @Override
    public void onUpdateFinish() {
        //下载完成后取消通知
        Toast.makeText(mContext,"下载完成",Toast.LENGTH_SHORT).show();
        // Removes the progress notification posted under the same ID by showNotification.
        mNotificationManager.cancel(NOTIFICATION_ID);
        //安装应用
        mContext.startActivity(getInstallIntent());
    }

    /**
     * 创建通知栏
     * @param progress
     */
    private void showNotification(int progress) {
        // The manager and builder are created once, on the first call (progress 0 from
        // onUpdateStart), and then reused, so later calls only change the progress and text under
        // NOTIFICATION_ID.
        if (mBuilder == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_ixnofen));
            mBuilder.setSmallIcon(R.mipmap.logo_ixnofen);
            mBuilder.setTicker("正在下载...");
            mBuilder.setContentTitle("正在下载...");
            mBuilder.setWhen(System.currentTimeMillis());
        }
        // Sets a determinate bar out of MAX_PROGRESS. For example, progress 42 fills 42 of 100 and
        // sets the text to "42%".
        mBuilder.setProgress(MAX_PROGRESS, progress, false);
        mBuilder.setContentText(progress + "%");
        Notification notification = mBuilder.build();
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 获取安装应用的Intent
     *
     * @return
     */
    private Intent getInstallIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Views the file at APK_PATH with the APK MIME type so that the system package installer
        // handles it.
        intent.setDataAndType(Uri.fromFile(new File(UpdateConstant.APK_PATH)), "application/vnd.android.package-archive");
        return intent;
    }
}
