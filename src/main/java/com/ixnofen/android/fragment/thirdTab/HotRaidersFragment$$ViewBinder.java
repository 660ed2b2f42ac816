/*
 * Connects HotRaidersFragment's three view fields to the views of its inflated layout. bind finds
 * each view by id in the source and casts it to the field's type. unbind sets all three fields
 * back to null, and HotRaidersFragment's request callbacks check mRefreshLayout for that null to
 * know the views are gone.
 */
package com.ixnofen.android.fragment.thirdTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class HotRaidersFragment$$ViewBinder<T extends HotRaidersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the field from the quoted
    // description.
    view = finder.findRequiredView(source, R.id.rv_hot_raiders, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_hot_raiders, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_hot_raiders, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_hot_raiders, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_hot_raiders, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_hot_raiders, "field 'mTitleView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
