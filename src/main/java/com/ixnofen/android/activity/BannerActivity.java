/*
 * Shows one banner's link in a web view under a title bar that carries the banner title. onCreate
 * binds the views, reads the BannerInfo extra and fills the title. It then either restores the
 * saved web view state or loads the link fresh. onSaveInstanceState writes that state, so a
 * recreated activity reuses it instead of loading the link again.
 */
package com.ixnofen.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseActivity;
import com.ixnofen.android.netModel.All.BannerInfo;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

/**
 * 功能：Banner详情
 */

public class BannerActivity extends BaseActivity {

    @Bind(R.id.banner_detail)
    ProgressWebView mWebView;
    @Bind(R.id.title_banner_detail)
    TitleView mTitleView;
    private BannerInfo bannerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        ButterKnife.bind(this);

        // The "banner" extra must be present, because initTitle and initWebView read its title and
        // href with no null check.
        bannerInfo = (BannerInfo) getIntent().getSerializableExtra("banner");

        initTitle();

        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            initWebView();
        }
    }

    /**
     * 初始化TitleView
     */
    private void initTitle() {
        mTitleView.getCenter_tv().setText(bannerInfo.title);

        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 加载Banner链接，链接为空时显示错误页
     */
    private void initWebView() {
        // An empty href loads the fixed error page instead, so a fresh start still shows a page.
        if (!CheckUtils.isEmpty(bannerInfo.href)) {
            mWebView.loadUrl(bannerInfo.href);
        } else {
            mWebView.loadUrl("http://error.example/home/error");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

}
