/*
 * Looks up the list fragment's recycler view, refresh layout and title view by id, casts each one
 * and stores it on the target's field. unbind sets the same three fields back to null, and the
 * fragment's request callbacks check for that null.
 */
package com.ixnofen.android.fragment.secondTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class CollocationSlideListFragment$$ViewBinder<T extends CollocationSlideListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // goes into that error.
    view = finder.findRequiredView(source, R.id.rv_top_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_top_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_top_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_top_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_top_list, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_top_list, "field 'mTitleView'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, mRefreshLayout is null, which is what the request callbacks test before
    // they touch views.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
