/*
 * Shows a detail page fetched by id in a WebView and offers collect, like and share actions from a
 * popup under the title bar. onCreate reads the id extra and requests the detail. The first result
 * entry becomes entity, and its shoreUrl is loaded into the WebView. entity is the shared state:
 * the popup labels, sharing and the collect and like requests read it, and the request callbacks
 * write the server's new state back into it. Link taps inside the page are never loaded in place;
 * they go to an external VIEW intent or to AliUtil.showDetail.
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
import com.ixnofen.android.netModel.All.InsetGoods;
import com.ixnofen.android.netModel.All.Share;
import com.ixnofen.android.netModel.secondTab.CollocationDetail;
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

public class MatchDetailActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.title_match_detail)
	TitleView mTitleView;
	@Bind(R.id.webView_match_detail)
	ProgressWebView mWebView;
	/**
	 * Null until getViewData succeeds with a non-empty result list; the popup labels, share,
	 * collect and like handlers skip their entity work while it is null, and the request callbacks
	 * update its Collection, IsGoos and GoodNum fields.
	 */
	private CollocationDetail.ResultDataBean entity;
	/**
	 * Taken from the launching intent's "id" extra; it is also sent as cid in the collect and like
	 * requests.
	 */
	private String id;
	/**
	 * Rebuilt by each showPopup call that finds no popup showing; the request callbacks and the
	 * dialog dismiss the latest one.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * These point at views inside the most recently built popup; setCollectionType and
	 * setGoodsType write into them after a request succeeds.
	 */
	private TextView      tv_collection;
	private TextView      tv_goods;
	private static final String TAG = "MatchDetailActivity";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail);
		ButterKnife.bind(this);
		// Without the extra no request is made and entity stays null, so the popup's share,
		// collect and like actions skip their requests.
		id = getIntent().getStringExtra("id");
		if (id != null) getViewData(id);
		initViewClick();
		// After recreation the WebView restores its saved history; the WebViewClient is installed
		// on both paths.
		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		}
		initWebView();
	}

	private void initViewClick() {
		// The left title button closes the screen; the right one opens the action popup.
		mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			finish();
			}
		});
		mTitleView.getRight_ibtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopup();
			}
		});
	}

	private void showPopup() {
		// A new popup is built only when none exists or the previous one is hidden, so tapping
		// while it shows does nothing. Rebuilding also rebinds tv_collection and tv_goods to the
		// new views.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {

			View view = LayoutInflater.from(this).inflate(R.layout.popup_three_functions, null);
			mPopupWindow = new PopupWindow(this);
			mPopupWindow.setContentView(view);
			mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable());
			// Focusable plus outside-touchable lets a tap outside the popup dismiss it.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			// Anchored below the title bar and shifted right by the title bar's full width.
			mPopupWindow.showAsDropDown(mTitleView, mTitleView.getWidth(), mPopupWindow.getHeight());

			tv_collection = (TextView) view.findViewById(R.id.tv_collection);
			// 根据是否登录和 entity 是否为空 设定是收藏还是取消收藏
			if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id")) &&  entity != null) {
				// The label offers the opposite of the current state: a collected "True" shows the
				// cancel text, and anything else shows collect. A Collection value other than
				// "True" or "False" keeps the layout's default drawable.
				IxnoFenUtil.showText(tv_collection, ("True".equals(entity.Collection)) ? "取消收藏" : "收藏");
				// 根据是否收藏 设定drawable
				if ("True".equals(entity.Collection)) {
					IxnoFenUtil.setCollectionTrueDrawable(tv_collection, this);
				} else if ("False".equals(entity.Collection)) {
					IxnoFenUtil.setCollectionFalseDrawable(tv_collection, this);
				}
			}


			tv_goods = (TextView)  view.findViewById(R.id.tv_goods);
			// 根据是否登录和 entity 是否为空 设定文字
			if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id")) &&  entity != null) {
				// GoodNum is shown as the text; as with collection, an IsGoos value other than
				// "True" or "False" leaves the default drawable.
				IxnoFenUtil.showText(tv_goods, entity.GoodNum);
				if ("True".equals(entity.IsGoos)) {
					IxnoFenUtil.setGoodsTrueDrawable(tv_goods, this);
				} else if ("False".equals(entity.IsGoos)) {
					IxnoFenUtil.setGoodsFalseDrawable(tv_goods, this);
				}
			}

			LinearLayout ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
			LinearLayout ll_share      = (LinearLayout) view.findViewById(R.id.ll_share);
			LinearLayout ll_goods      = (LinearLayout) view.findViewById(R.id.ll_goods);

			// All three rows route to this activity's onClick, which dispatches on the view id.
			ll_collection.setOnClickListener(this);
			ll_share.setOnClickListener(this);
			ll_goods.setOnClickListener(this);
		}
	}

	private void initWebView() {
		// Every link navigation is taken away from the WebView by returning true. URLs starting
		// with "taobao" go out as a VIEW intent, everything else goes to AliUtil.showDetail, and
		// goBack is then called on the WebView in both cases.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("taobao")) {
					gotoTaobao(url);
					view.goBack();
				} else {
					gotoAliDetail(url);
					view.goBack();
				}
				return true;
			}
		});
	}

	/**
	 * 跳转淘宝
	 *
	 * @param url
	 */
	private void gotoTaobao(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// The URL is used unchanged as the intent data, so the system picks whichever app handles
		// that scheme.
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// With no activity able to handle the URI, the user is asked to install the app.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showShort(this, "请先安装手机淘宝");
		}
	}

	/**
	 * 阿里百川 跳转
	 *
	 * @param url 跳转链接
	 */
	private void gotoAliDetail(String url) {
		// Trade success is ignored; a failure only logs the code and the message.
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
		String url = "http://www.app-server.example/home/GetCollocationDetail";
		RequestParams params = new RequestParams();
		params.put("id", id);
		// uid is added only for a logged-in user; anonymous requests send just id.
		if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) params.put("uid", SPUtils.getStrSharePre(this, "user_id"));
		HttpUtil.getInstance(this).get(url, params, true, new HttpHandler() {
			@Override
			public void onSuccess(int statusCode, int requestCode, String json) {
				// Empty bodies, unparsable JSON and empty result lists are all ignored without a
				// message, leaving entity unchanged; only the first result entry is used.
				if (!CheckUtils.isEmpty(json)) {
					CollocationDetail bd = JsonTools.fromJson(json, CollocationDetail.class);
					if (bd != null) {
						ArrayList<CollocationDetail.ResultDataBean> newList = bd.ResultData;
						if (newList != null && !newList.isEmpty()) {
							entity = newList.get(0);
							setViewData(entity);
						}

					}
				}
			}

			@Override
			public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
				ToastUtils.showShort(MatchDetailActivity.this, "网络请求失败");
			}
		});

	}

	private void setViewData(CollocationDetail.ResultDataBean data) {
		// An empty shoreUrl loads a fixed error page instead of leaving the WebView without
		// content.
		if (!CheckUtils.isEmpty(data.shoreUrl)) {
			mWebView.loadUrl(data.shoreUrl);
		} else {
			mWebView.loadUrl("http://web.app-pages.example/home/error");
		}
	}

	/**
	 * The dialog cannot be closed by an outside tap, so the user must choose.
	 */
	private void showRemoveDialog(final String uid, final String cid) {
		View view = getLayoutInflater().inflate(R.layout.dialog_collected, null);
		final MyDialogFragment dialog = MyDialogFragment.getInstance(view, 0.75f);
		// Confirm sends the same request as a direct tap on an uncollected item; the popup is then
		// closed by the request callback, not here.
		view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAndCancelCollection(uid, cid);
				dialog.dismiss();
			}
		});
		// Cancel closes both the dialog and the popup and leaves the collection state unchanged.
		view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mPopupWindow.dismiss();
			}
		});
		dialog.show(getFragmentManager(), "MatchDetailActivity");
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * One endpoint serves both collect and uncollect; which one happened is read from the reply
	 * message, not from the request.
	 */
	private void addAndCancelCollection(String uid, String cid) {
		String url = "http://www.app-server.example/home/CollocationCollection";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cid", cid);
		HttpUtil.getInstance(this).get(url, params, false, new HttpHandler() {
			@Override
			public void onSuccess(int statusCode, int requestCode, String json) {
				if (!CheckUtils.isEmpty(json)) {
					AuthCode bd = JsonTools.fromJson(json, AuthCode.class);
					if (bd != null) {
						// A null Msg shows a generic success toast but leaves entity and the popup
						// untouched. A non-null Msg always dismisses the popup, and only the two
						// known success messages change Collection and the label.
						ToastUtils.showShort(MatchDetailActivity.this,( bd.Msg == null) ? "操作成功" : bd.Msg);
						if (bd.Msg != null) {
							if ("收藏成功".equals(bd.Msg)) {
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
				ToastUtils.showShort(MatchDetailActivity.this, "网络请求失败");
			}
		});
	}

	/**
	 * Keeps tv_collection in step with entity.Collection: collected shows the cancel text with the
	 * true drawable, uncollected shows collect with the false drawable.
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

	/**
	 * Like and unlike share one endpoint. The reply's message selects the new IsGoos value and its
	 * GoodsNum replaces the stored count; for example, a like reply with GoodsNum "5" sets IsGoos
	 * to "True" and GoodNum to "5".
	 */
	private void addGood(String uid, String cid) {
		String url = "http://www.app-server.example/home/InsetGoods";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cid", cid);
		HttpUtil.getInstance(this).get(url, params, false, new HttpHandler() {
			@Override
			public void onSuccess(int statusCode, int requestCode, String json) {
				if (!CheckUtils.isEmpty(json)) {
					InsetGoods bd = JsonTools.fromJson(json, InsetGoods.class);
					if (bd != null) {
						ToastUtils.showShort(MatchDetailActivity.this,( bd.Msg == null) ? "操作成功" : bd.Msg);
						// The popup is not dismissed here because onClick closes it as soon as the
						// request is sent. The label update lands in that closed popup, and the
						// next showPopup reads the new values from entity.
						if (bd.Msg != null) {
							if ("点赞成功".equals(bd.Msg)) {
								entity.IsGoos = "True";
								entity.GoodNum = bd.GoodsNum;
								setGoodsType(true, bd.GoodsNum);
							} else if ("取消点赞成功".equals(bd.Msg)) {
								entity.IsGoos = "False";
								entity.GoodNum = bd.GoodsNum;
								setGoodsType(false, bd.GoodsNum);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
				ToastUtils.showShort(MatchDetailActivity.this, "网络请求失败");
			}
		});
	}

	private void setGoodsType(boolean isGood, String goodsNum) {
		// The count from the reply is shown as is, and the drawable follows the new like state.
		tv_goods.setText(goodsNum);
		if (isGood) {
			IxnoFenUtil.setGoodsTrueDrawable(tv_goods, this);
		} else {
			IxnoFenUtil.setGoodsFalseDrawable(tv_goods, this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	public void onClick(View v) {
		// Each branch first checks NoDoubleClickUtils so that rapid repeat taps are dropped.
		switch (v.getId()) {
			case R.id.ll_collection:
				if (!NoDoubleClickUtils.isDoubleClick()) {
					// 判断是否登录
					if (TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) {
						// Logged-out users are sent to login and the popup closes; logged-in users
						// with no entity get no action and the popup stays open.
						startActivity(new Intent(this, LoginActivity.class));
						mPopupWindow.dismiss();
					} else if (entity != null) {
						//  判断是否已收藏
						if ("True".equals(entity.Collection)) {
							// Removing an existing collection needs confirmation through the
							// dialog, while collecting is sent directly.
							showRemoveDialog(SPUtils.getStrSharePre(this, "user_id"), id);
						} else {
							addAndCancelCollection(SPUtils.getStrSharePre(this, "user_id"), id);
						}
					}
				}
				break;
			case R.id.ll_share:
				// Sharing needs entity for the title, URL, intro and picture; with entity null the
				// tap is ignored and the popup stays open.
				if (!NoDoubleClickUtils.isDoubleClick() && entity != null)
				{
					IxnoFenUtil.showShare(this, new Share(entity.Title, entity.shoreUrl, entity.Intro, entity.Pic));
					mPopupWindow.dismiss();
				}
				break;
			case R.id.ll_goods:
				if (!NoDoubleClickUtils.isDoubleClick())
				{
					// 判断是否登录
					// 详情未加载时不点赞: 回调要更新 entity
					if (!TextUtils.isEmpty(SPUtils.getStrSharePre(this, "user_id"))) {
						if (entity != null) addGood(SPUtils.getStrSharePre(this, "user_id"), id);
					} else {
						startActivity(new Intent(this, LoginActivity.class));
					}
					// Unlike the collect row, the popup closes on every accepted tap, whether it
					// triggered a request, a login prompt or nothing.
					mPopupWindow.dismiss();
				}
				break;
			default:
				break;
		}
	}
}
