/*
 * Launch step with no layout of its own: onCreate starts MainActivity, then finishes itself so the
 * back key from the main screen does not return here.
 */
package com.ixnofen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页：打开主界面后结束自己
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
