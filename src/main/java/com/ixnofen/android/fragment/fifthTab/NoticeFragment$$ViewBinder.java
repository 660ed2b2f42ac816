/*
 * Binds a NoticeFragment's title bar, list and swipe-refresh container by id and clears them on
 * unbind. No click handlers are wired here.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;

// Generated code from Butter Knife. Do not modify!
public class NoticeFragment$$ViewBinder<T extends com.ixnofen.android.fragment.fifthTab.NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.title_notice, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_notice, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rv_notice, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_notice, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_notice, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_notice, "field 'mRefreshLayout'");
  }

  /**
   * NoticeFragment's network callbacks test mRefreshLayout for null to detect that the view was
   * already unbound.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
