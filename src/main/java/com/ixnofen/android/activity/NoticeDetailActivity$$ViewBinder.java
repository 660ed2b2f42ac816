/*
 * Butter Knife binder for NoticeDetailActivity: bind finds the title bar and the progress WebView
 * by id in the source, casts them and assigns them to the target's package-visible fields. unbind
 * sets both back to null to release the views.
 */
package com.ixnofen.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_notice, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_notice, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.webView_notice, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView_notice, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mWebView = null;
  }
}
