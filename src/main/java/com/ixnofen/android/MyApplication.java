/*
 * Sets up process-wide services when the application starts: keeps the application context in a
 * static field for getAppContext, initializes JPush, the pretty logger and the utility library,
 * turns on LogUtil debug output, and starts the Alibaba trade SDK asynchronously with a callback
 * that only logs. When isDebug is false it also installs a default uncaught exception handler that
 * relaunches SplashActivity before ending the process.
 */
package com.ixnofen.android;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.ixnofen.android.activity.SplashActivity;
import com.ixnofen.android.util.LogUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class MyApplication extends Application {
    private boolean log_on = true;
    /**
     * Set in onCreate and null before then, so getAppContext must not be relied on earlier.
     */
    private static Context mContext;
    private boolean isDebug = true;
    PendingIntent restartIntent;

    public static Context getAppContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers so that Utils.init and getAppContext callers get a
        // non-null context.
        mContext = getApplicationContext();
        JPushInit();
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("必买清单")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Utils.init(mContext);


        // log_on starts true, so on this first pass LogUtil debug output is turned on and the flag
        // is cleared.
        if (log_on){
            log_on = !log_on;
            LogUtil.isDebug = true;
        }

        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("阿里初始化成功");
            }
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d(code);
                LogUtil.d(msg);
            }
        });

        // isDebug is fixed at true here, so the crash handler is only installed once that field is
        // changed.
        if (!isDebug)
        {
            Intent intent = new Intent();
            intent.setClassName("com.ixnofen.android",
                    "com.ixnofen.android.activity.SplashActivity");
            restartIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Thread.setDefaultUncaughtExceptionHandler(restartHandler);
        }
    }

    private void JPushInit() {
        LogUtils.d("GifHeaderParser", "[MyApplication] onCreate");  //初始化极光推送
        JPushInterface.setDebugMode(isDebug);  //是否开启debug
        JPushInterface.init(this);
    }

    public Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable ex) {
            LogUtils.e("程序异常崩溃",ex.toString());
            if(!(mContext instanceof SplashActivity))
            {
                // NEW_TASK is needed to start an activity from a non-activity context; the process
                // is killed right after so the relaunched screen starts fresh.
                Intent intent = new Intent(mContext,
                        SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.this.startActivity(intent);
                //退出程序
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                System.exit(0);
            }

        }
    };
}
