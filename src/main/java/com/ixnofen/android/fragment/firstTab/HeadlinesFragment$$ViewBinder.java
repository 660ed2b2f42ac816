/*
 * Connects HeadlinesFragment's list, pull-to-refresh layout and title bar to the views with ids
 * rv_headlines, refresh_headlines and title_headlines. It sets all three back to null on unbind,
 * and findRequiredView fails if any id is absent.
 */
package com.ixnofen.android.fragment.firstTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class HeadlinesFragment$$ViewBinder<T extends HeadlinesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_headlines, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_headlines, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_headlines, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_headlines, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_headlines, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_headlines, "field 'mTitleView'");
  }

  /**
   * HeadlinesFragment's network callbacks test mRefreshLayout for null, so clearing it here keeps
   * them from touching a destroyed view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
