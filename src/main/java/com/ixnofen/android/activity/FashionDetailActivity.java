/*
 * Shows a fashion item's page in a web view and offers sharing from the title bar. onCreate starts
 * an asynchronous fetch of the item by its "id" extra, wires the back and share buttons, restores
 * any saved web view state and installs a client that keeps link navigation inside the web view.
 * When the fetch returns, the first result is cached in entity and its shoreUrl loads, or the
 * error page loads when shoreUrl is empty. Sharing works only once that cache is filled.
 */
package com.ixnofen.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.netModel.All.Share;
import com.ixnofen.android.netModel.secondTab.FashionDetail;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

/**
 * 功能：潮流详情
 */

public class FashionDetailActivity extends Activity {

    @Bind(R.id.webView_fashion_detail)
    ProgressWebView mWebView;
    @Bind(R.id.title_fashion_detail)
    TitleView mTitleView;
    private String id;
    /**
     * Null until the detail request succeeds with a non-empty result list; the share click checks
     * it before use.
     */
    private FashionDetail.ResultDataBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fashion_detail);
        ButterKnife.bind(this);

        // Without an id no request is made, so entity stays null and share clicks do nothing.
        id = getIntent().getStringExtra("id");
        if (id != null) {
            getViewData(id);
        }

        initViewClick();

        // A restored activity gets back its saved history; both paths install the WebViewClient.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
        initWebView();

    }

    private void initViewClick() {
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title bar's right text serves as the share button.
        mTitleView.getRight_tv().setTextColor(getResources().getColor(R.color.black));
        mTitleView.getRight_tv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during a rapid repeat click or before the detail has loaded; the Share
                // is built from the title, shoreUrl, intro and picture.
                if (!NoDoubleClickUtils.isDoubleClick() && entity != null) {
                    IxnoFenUtil.showShare(FashionDetailActivity.this,
                            new Share(entity.Title, entity.shoreUrl, entity.Intro, entity.Pic));

                }
            }
        });
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void getViewData(String id) {

        String url = "http://api.example/home/GetFashionDetail";
        RequestParams params = new RequestParams();
        params.put("id", id);
        // The uid is sent only when a user id is stored in shared preferences.
        if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) {
            params.put("uid", SPUtils.getStrSharePre(this, "user_id"));
        }

        HttpUtil.getInstance(this).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {

                if (!CheckUtils.isEmpty(json)) {
                    FashionDetail bd = JsonTools.fromJson(json, FashionDetail.class);
                    // Only the first element of ResultData is used; a null body, list or first
                    // element leaves the page unloaded.
                    if (bd != null && bd.ResultData != null && !bd.ResultData.isEmpty()) {
                        entity = bd.ResultData.get(0);
                        if (entity != null) {
                            setViewData(entity);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                ToastUtils.showShort(FashionDetailActivity.this, "网络请求失败");
            }
        });
    }

    private void setViewData(FashionDetail.ResultDataBean data) {
        if (!CheckUtils.isEmpty(data.shoreUrl)) {
            mWebView.loadUrl(data.shoreUrl);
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
