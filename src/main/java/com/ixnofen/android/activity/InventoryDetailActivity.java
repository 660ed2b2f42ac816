/*
 * Shows an item's detail page in a web view and lets the user collect, uncollect or share it from
 * a popup menu on the title bar. onCreate fetches the item by its "id" extra, caches the first
 * result in entity and loads its shoreUrl. Links tapped in the page go to the system for
 * taobao-prefixed URLs and to AliUtil.showDetail otherwise, while the web view steps back. The
 * popup's collection entry calls the collection endpoint, directly or after a confirm dialog, and
 * the reply text updates entity.Collection and the popup label. Until the fetch succeeds entity is
 * null and both menu entries do nothing.
 */
package com.ixnofen.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseActivity;
import com.ixnofen.android.netModel.All.AuthCode;
import com.ixnofen.android.netModel.All.Share;
import com.ixnofen.android.netModel.firstTab.DetailedDetail;
import com.ixnofen.android.util.AliUtil;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.LogUtil;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.MyDialogFragment;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

/**
 * 功能：闲时囤详情
 */

public class InventoryDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the fragment tag of the remove-confirmation dialog.
     */
    private static final String TAG = "InventoryDetailActivity";
    @Bind(R.id.webView_detail)
    ProgressWebView mWebView;
    @Bind(R.id.title_detail)
    TitleView mTitleView;
    private String id;
    /**
     * First result of the detail request; its Collection field holds "True" or "False" and is
     * rewritten in place after a collection request.
     */
    private DetailedDetail.ResultDataBean entity;
    /**
     * Rebuilt by showPopup whenever it is not showing; the handlers that dismiss it are reached
     * only from views inside a shown popup, so it is non-null there.
     */
    private PopupWindow mPopupWindow;
    /**
     * Label of the collection entry in the most recent popup, rewritten by setCollectionType after
     * a collection request.
     */
    private TextView tv_collection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_detail);
        ButterKnife.bind(this);

        // Also sent as the cid of collection requests.
        id = getIntent().getStringExtra("id");
        if (id != null) {
            getViewData(id);
        }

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
        mTitleView.getRight_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

    }

    private void showPopup() {
        // A click while the popup is showing does nothing; otherwise a new popup with fresh views
        // and listeners replaces the old one.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_two_functions, null);
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setContentView(view);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background, together with focus and outside touches, lets a tap outside
            // the popup or the back key dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // The x offset is the title bar's width, shifting the popup right from the bar's left
            // edge; the y offset is getHeight(), which returns the WRAP_CONTENT value set above,
            // not a measured height.
            mPopupWindow.showAsDropDown(mTitleView, mTitleView.getWidth(), mPopupWindow.getHeight());

            tv_collection = (TextView) view.findViewById(R.id.tv_collection);
            // Text and icon follow entity.Collection only when a user id is stored and the detail
            // has loaded; otherwise the layout's own text stays. A value other than "True" or
            // "False" sets the text to "收藏" but leaves the icon unchanged.
            if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) {
                if (entity != null) {
                    IxnoFenUtil.showText(tv_collection, "True".equals(entity.Collection) ? "取消收藏" : "收藏");
                    if ("True".equals(entity.Collection)) {
                        IxnoFenUtil.setCollectionTrueDrawable(tv_collection, this);
                    } else if ("False".equals(entity.Collection)) {
                        IxnoFenUtil.setCollectionFalseDrawable(tv_collection, this);
                    }
                }
            }
            LinearLayout ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
            LinearLayout ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            // Both entries route to this activity's onClick, which switches on their ids.
            ll_collection.setOnClickListener(this);
            ll_share.setOnClickListener(this);


        }
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // taobao:// 链接交给系统打开，其余链接通过百川打开商品详情
                if (url.startsWith("taobao")) {
                    gotoTaobao(url);
                    view.goBack();
                } else {
                    gotoAliDetail(url);
                    view.goBack();
                }
                // Returning true keeps the web view from loading the URL itself, and the goBack
                // calls above step it back one history entry after the URL is handed off.
                return true;
            }
        });
    }

    private void gotoTaobao(String url) {
        Intent intent = new Intent();
        // The system picks the app for the taobao scheme; with no app to handle it the user is
        // asked to install one.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(this, "请先安装手机淘宝");
        }
    }

    private void gotoAliDetail(String url) {
        // Success is ignored; a failure only logs its code and message through LogUtil.
        AliUtil.showDetail(this, url, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.d(i);
                LogUtil.d(s);
            }
        });
    }

    private void getViewData(String id) {

        String url = "http://api.example/home/GetDetailedDetail";
        RequestParams params = new RequestParams();
        params.put("id", id);

        // The uid is added only for a stored user id; the Collection flag in the reply is what
        // showPopup and onClick later read.
        if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) {
            params.put("uid", SPUtils.getStrSharePre(this, "user_id"));
        }

        HttpUtil.getInstance(this).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {

                if (!CheckUtils.isEmpty(json)) {
                    DetailedDetail bd = JsonTools.fromJson(json, DetailedDetail.class);
                    if (bd != null) {
                        ArrayList<DetailedDetail.ResultDataBean> newList = bd.ResultData;
                        // Only the first element of ResultData is kept; an empty or missing list
                        // leaves entity null and the page unloaded.
                        if (newList != null && !newList.isEmpty()) {
                            entity = newList.get(0);
                            setViewData(entity);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                ToastUtils.showShort(InventoryDetailActivity.this, "网络请求失败");
            }
        });
    }

    private void setViewData(DetailedDetail.ResultDataBean data) {
        if (!CheckUtils.isEmpty(data.shoreUrl)) {
            mWebView.loadUrl(data.shoreUrl);
        } else {
            mWebView.loadUrl("http://error.example/home/error");
        }

    }

    /**
     * The request to remove the collection runs only on positive confirmation.
     */
    private void showRemoveDialog(final String uid, final String cid) {
        View view = getLayoutInflater().inflate(R.layout.dialog_collected, null);
        final MyDialogFragment dialog = MyDialogFragment.getInstance(view, 0.75f);
        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positive sends the request and closes only the dialog; the popup is closed by
                // the response handler once a message arrives.
                addAndCancelCollection(uid, cid);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative closes both the dialog and the popup, leaving the collection state
                // unchanged.
                dialog.dismiss();
                mPopupWindow.dismiss();
            }
        });
        dialog.show(getFragmentManager(), TAG);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * One endpoint both adds and removes a collection, so the outcome is read from the reply's Msg
     * rather than chosen by the caller.
     */
    private void addAndCancelCollection(String uid, String cid) {

        String url = "http://api.example/home/DetailedCollection";
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("cid", cid);
        HttpUtil.getInstance(this).get(url, params, false, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {

                if (!CheckUtils.isEmpty(json)) {
                    AuthCode bd = JsonTools.fromJson(json, AuthCode.class);
                    if (bd != null) {
                        ToastUtils.showShort(InventoryDetailActivity.this, bd.Msg == null ? "操作成功" : bd.Msg);
                        // Only two exact messages change state: "收藏成功" sets Collection to "True"
                        // and the label to "取消收藏", and "取消收藏成功" sets "False" and "收藏". Any other
                        // non-null Msg still closes the popup without touching entity; a null Msg
                        // shows "操作成功" and keeps the popup open.
                        if (bd.Msg != null) {
                            if ("收藏成功".equals(bd.Msg)) {
                                // entity is written here, so it must be loaded; onClick calls this
                                // only when entity is non-null.
                                entity.Collection = "True";
                                setCollectionType(true);
                            } else if ("取消收藏成功".equals(bd.Msg)) {
                                entity.Collection = "False";
                                setCollectionType(false);
                            }

                            mPopupWindow.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                ToastUtils.showShort(InventoryDetailActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * The label shows the action the next tap performs: "取消收藏" for a collected item, whose tap
     * opens the remove dialog, and "收藏" otherwise.
     */
    private void setCollectionType(boolean isCollection) {
        if (isCollection) {
            IxnoFenUtil.showText(tv_collection, "取消收藏");
            IxnoFenUtil.setCollectionTrueDrawable(tv_collection, this);
        } else {
            IxnoFenUtil.showText(tv_collection, "收藏");
            IxnoFenUtil.setCollectionFalseDrawable(tv_collection, this);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saved history is what onCreate restores when the activity is recreated.
        mWebView.saveState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collection:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // With no stored user id, the login screen opens and the popup closes. With
                    // one, a "True" item asks for confirmation first, while any other Collection
                    // value sends the request at once. Before the detail loads the click does
                    // nothing.
                    if (TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) {
                        startActivity(new Intent(this, LoginActivity.class));
                        mPopupWindow.dismiss();
                    } else if (entity != null) {
                        if ("True".equals(entity.Collection)) {
                            showRemoveDialog(SPUtils.getStrSharePre(this, "user_id"), id);
                        } else {
                            addAndCancelCollection(SPUtils.getStrSharePre(this, "user_id"), id);
                        }
                    }
                }
                break;
            case R.id.ll_share:
                if (!NoDoubleClickUtils.isDoubleClick() && entity != null) {
                    // The share data come from the cached entity, and the popup closes only when
                    // sharing is started.
                    IxnoFenUtil.showShare(InventoryDetailActivity.this, new Share(this.entity.Title, this.entity.shoreUrl, this.entity.Intro, this.entity.Pic));
                    mPopupWindow.dismiss();
                }
                break;
        }
    }
}
