/*
 * Hosts the app's main screen and runs three start-up tasks. onCreate attaches MainFragment only
 * on a fresh start. It then warns if the developer option that destroys activities is on, asks the
 * server for the latest version, and fetches a charging id into shared preferences. The version
 * reply is compared with the installed version code, and a newer version opens a dialog whose
 * confirm button hands the download URL to UpdateService.
 */
package com.ixnofen.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseActivity;
import com.ixnofen.android.fragment.Main.MainFragment;
import com.ixnofen.android.netModel.All.TaokeInfo;
import com.ixnofen.android.netModel.All.VersionEntity;
import com.ixnofen.android.update.UpdateService;
import com.ixnofen.android.util.AppUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.LogUtil;
import com.ixnofen.android.util.SPUtils;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped when the activity is recreated, since the fragment manager restores the existing
        // fragment and adding it again would duplicate it.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_mainActivity, MainFragment.newInstance());
        }
        checkOption();
        getVerCode();
        getTaokeId();
    }

    private void getTaokeId() {
        // Sent with no parameters. A value is stored only when the reply carries both ResultData
        // and a non-null GetChargingID; a failure is only logged.
        HttpUtil.getInstance(this).get("http://api.partnerweb.example/home/GetCharging", null, false, new HttpHandler() {
            @Override
            public void onSuccess(int code, int flag, String message_Json) {
                if (!TextUtils.isEmpty(message_Json)) {
                    TaokeInfo taokeInfo = JsonTools.fromJson(message_Json, TaokeInfo.class);
                    if (taokeInfo.ResultData != null && taokeInfo.ResultData.GetChargingID != null) {
                        String taoID = taokeInfo.ResultData.GetChargingID;
                        SPUtils.setSharePre(MainActivity.this, "", taoID);
                    }
                }
            }

            @Override
            public void onFailure(int code, int flag, String message_Json, Throwable throwable) {
                LogUtil.d("获取淘客id失败");
            }
        });
    }

    private void getVerCode() {
        // The type filter is part of the query string and no other parameters are sent. Only a
        // reply with ResultData goes on to checkUpdate, and a failure is only logged.
        HttpUtil.getInstance(this).get("http://www.shopnews.example/home/GetVersion?type=android", null, false, new HttpHandler() {
            @Override
            public void onSuccess(int code, int flag, String message_Json) {
                if (!TextUtils.isEmpty(message_Json)) {
                    VersionEntity entity = JsonTools.fromJson(message_Json, VersionEntity.class);
                    if (entity.ResultData != null) {
                        checkUpdate(entity.ResultData);
                    }
                }
            }

            @Override
            public void onFailure(int code, int flag, String message_Json, Throwable throwable) {
                LogUtil.d("获取淘客id失败");
            }
        });

    }

    private void checkUpdate(VersionEntity.ResultDataBean data) {
        int localVer = AppUtils.getAppVersionCode(this);
        // VersionCode arrives as a string and is parsed so it can be compared numerically with the
        // installed code. For example, a remote "12" against a local 11 shows the dialog, while a
        // remote 11 or lower does nothing.
        int remoteVer = Integer.parseInt(data.VersionCode);
        if (remoteVer > localVer) {
            update(data);
        }
    }

    private void update(final VersionEntity.ResultDataBean data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级提示");
        builder.setMessage(data.Intro);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing yes starts the download service only when a URL was supplied. Choosing
                // no just closes the dialog.
                if (!TextUtils.isEmpty(data.Url)) {
                    UpdateService.startService(MainActivity.this, data.Url);
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void checkOption() {
        // Reads the global always-finish-activities setting, treating a missing value as 0 (off);
        // only the value 1 shows the warning dialog.
        int always_finish_activities = Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        if (always_finish_activities == 1) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setMessage("由于您已开启'不保留活动',导致部分功能无法正常使用.我们建议您点击左下方'设置'按钮,在'开发者选项'中关闭'不保留活动'功能.")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system developer options screen so the user can turn the
                            // setting off there.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                            startActivity(intent);
                        }
                    }).create();
            dialog.show();
        }
    }
}
