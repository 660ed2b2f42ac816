/*
 * Shows a notice page fetched by id in a WebView, with a share action on the title bar's right
 * text. onCreate reads the id extra and requests the notice. On success the single ResultData
 * record becomes entity, and its shoreUrl is loaded, or a fixed error page when that URL is empty.
 * The share handler reads entity, so it acts only after that request succeeds. Links inside the
 * page load in the same WebView, and the WebView history is saved and restored across recreation.
 */
package com.ixnofen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseActivity;
import com.ixnofen.android.netModel.All.Share;
import com.ixnofen.android.netModel.fifthTab.NoticeDetail;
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

public class NoticeDetailActivity extends BaseActivity {

	@Bind(R.id.title_notice)
	TitleView mTitleView;
	@Bind(R.id.webView_notice)
	ProgressWebView mWebView;
	/**
	 * A single notice record, since ResultData here is one object rather than a list; it stays
	 * null until the request succeeds.
	 */
	private NoticeDetail.ResultDataBean entity;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		ButterKnife.bind(this);
		id = getIntent().getStringExtra("id");
		// Without an id extra no request is made, so sharing stays disabled.
		if (id != null) getViewData(id);
		initViewClick();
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
		mTitleView.getRight_tv().setTextColor(getResources().getColor(R.color.black));
		mTitleView.getRight_tv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// entity is null until the notice request succeeds; taps before then are ignored.
				if (!NoDoubleClickUtils.isDoubleClick() && entity != null) {
					IxnoFenUtil.showShare(NoticeDetailActivity.this, new Share(entity.Title, entity.shoreUrl, entity.Intro, entity.Pic));
				}
			}
		});
	}

	private void initWebView() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each clicked link is loaded in this WebView rather than handed to another app;
				// returning true marks the navigation as handled here.
				view.loadUrl(url);
				return true;
			}
		});
	}


	private void getViewData(String id) {
	String url = "http://www.app-server.example/home/GetNotice_Detail";
		RequestParams params = new RequestParams();
		params.put("id", id);
		// uid is added only for a logged-in user; otherwise just id is sent.
		if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) params.put("uid", SPUtils.getStrSharePre(this, "user_id"));
		HttpUtil.getInstance(this).get(url, params, true, new HttpHandler() {
			@Override
			public void onSuccess(int statusCode, int requestCode, String json) {
				// Empty or unparsable replies and a null ResultData are ignored, so entity stays
				// null and nothing is loaded.
				if (!CheckUtils.isEmpty(json)) {
					NoticeDetail bd = JsonTools.fromJson(json, NoticeDetail.class);
					if (bd != null) {
						entity = bd.ResultData;
						if (entity != null) setViewData(entity);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
				ToastUtils.showShort(NoticeDetailActivity.this, "网络请求失败");
			}
		});

	}

	private void setViewData(NoticeDetail.ResultDataBean data) {
		// An empty shoreUrl falls back to a fixed error page.
		if (!CheckUtils.isEmpty(data.shoreUrl)) {
			mWebView.loadUrl(data.shoreUrl);
		} else {
			mWebView.loadUrl("http://web.app-pages.example/home/error");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The WebView history goes into the bundle that onCreate restores.
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}
}
