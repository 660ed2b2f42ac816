/*
 * Butter Knife binder for MatchDetailActivity: bind looks up the title bar and the progress
 * WebView by id in the given source, casts them and stores them in the target's package-visible
 * fields. unbind clears both fields so the activity no longer holds the views.
 */
package com.ixnofen.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

public class MatchDetailActivity$$ViewBinder<T extends MatchDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_match_detail, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_match_detail, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.webView_match_detail, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView_match_detail, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mWebView = null;
  }
}
