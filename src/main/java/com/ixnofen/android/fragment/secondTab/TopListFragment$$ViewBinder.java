/*
 * Connects TopListFragment's three view fields to the views of its inflated layout. bind looks up
 * each view by id in the source and casts it to the field's type. unbind sets all three fields
 * back to null, and TopListFragment's request callbacks check mRefreshLayout for that null.
 */
package com.ixnofen.android.fragment.secondTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class TopListFragment$$ViewBinder<T extends TopListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted field description names the
    // field in the error.
    view = finder.findRequiredView(source, R.id.rv_top_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_top_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_top_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_top_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_top_list, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_top_list, "field 'mTitleView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
