/*
 * ButterKnife binder for InventoryDetailActivity: bind looks up the title bar and the web view in
 * the source by id, failing when either is missing or mistyped, and stores them in the activity's
 * package-visible fields, while unbind clears both.
 */
package com.ixnofen.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

public class InventoryDetailActivity$$ViewBinder<T extends InventoryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_detail, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_detail, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.webView_detail, "field 'mWebView'");
    target.mWebView = (ProgressWebView) finder.castView(view, R.id.webView_detail, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mWebView = null;
  }
}
