/*
 * Shows a guide article in a web view. onCreate wires the title bar's back button, a JavaScript
 * bridge and in-view link loading, and asks the server for the article when an "id" extra is
 * present. The server's reply supplies a page address (ShoreUrl) that the web view loads, or an
 * error page when that address is empty. Scripts on the page can call back through the bridge
 * named "android" to open a product link in the Alibaba trade detail view. Web view history is
 * kept across recreation through the instance-state bundle.
 */
package com.ixnofen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseActivity;
import com.ixnofen.android.constant.Urls;
import com.ixnofen.android.netModel.thirdTab.RaidersDetail;
import com.ixnofen.android.util.AliUtil;
import com.ixnofen.android.util.AndroidToJS;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.LogUtil;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

/**
 * 功能：攻略详情
 */
public class StrategyDetailActivity extends BaseActivity {

    private TitleView mTitleView;
    private ProgressWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        mTitleView = (TitleView) findViewById(R.id.title_strategy_detail);
        mWebView = (ProgressWebView) findViewById(R.id.webView_strategy_detail);
        String id = getIntent().getStringExtra("id");
        // Without an id no request is made, and the web view shows only what the saved state below
        // restores.
        if (id != null) getViewData(id);
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // WebView calls bridge methods off the main thread, so getUrl switches to runOnUiThread
        // before opening the Alibaba detail view.
        AndroidToJS toJS = new AndroidToJS();
        toJS.setJSListener(new AndroidToJS.JsListener() {
            @Override
            public void getUrl(final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AliUtil.showDetail(StrategyDetailActivity.this, url, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(TradeResult tradeResult) {
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                // Trade failures are only logged, and the user sees no message.
                                LogUtil.d(i);
                                LogUtil.d(s);
                            }
                        });
                    }
                });
            }
        });
        // Scripts on the loaded page reach the bridge under the name "android".
        mWebView.addJavascriptInterface(toJS, "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this web view rather than in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        // On recreation the saved history is restored, and the id request above still runs, so its
        // reply loads the article page again when it arrives.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    /**
     * Fetches the article record for id, adding the stored user_id as uid only when one is saved;
     * only the first ResultData entry is used.
     */
    private void getViewData(String id) {
        String url = Urls.BASE_URL + Urls.GET_RAIDERS_DETAIL;
        RequestParams params = new RequestParams();
        params.put("id", id);
        if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) params.put("uid", SPUtils.getStrSharePre(this, "user_id"));
        HttpUtil.getInstance(this).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    RaidersDetail bd = JsonTools.fromJson(json, RaidersDetail.class);
                    // An empty body, a reply that fails to parse or an empty ResultData leaves the
                    // web view as it is, and no message is shown.
                    if (bd != null && bd.ResultData != null && bd.ResultData.size() > 0) {
                        RaidersDetail.ResultDataBean entity = bd.ResultData.get(0);
                        if (!CheckUtils.isEmpty(entity.ShoreUrl)) {
                            mWebView.loadUrl(entity.ShoreUrl);
                        } else {
                            mWebView.loadUrl(Urls.HTML_ERROR);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                ToastUtils.showShort(StrategyDetailActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the web view history into the same bundle that onCreate reads back.
        mWebView.saveState(outState);
    }
}
