/*
 * ButterKnife binder for BannerActivity: bind finds the web view and the title bar in the source
 * by id, failing if either is missing or of another type, and stores them in the activity's
 * package-visible fields, while unbind sets both back to null.
 */
package com.ixnofen.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.ProgressWebView;
import com.ixnofen.android.view.TitleView;

public class BannerActivity$$ViewBinder<T extends BannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_detail, "field 'mWebView'");
    target.mWebView = (ProgressWebView) finder.castView(view, R.id.banner_detail, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title_banner_detail, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_banner_detail, "field 'mTitleView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mTitleView = null;
  }
}
