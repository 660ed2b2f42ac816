/*
 * Looks up the fashion list's title view, recycler view and refresh layout by id, casts each one
 * and stores it on the target's field. unbind sets all three back to null, and the fragment's
 * request callbacks test mRefreshLayout for that null.
 */
package com.ixnofen.android.fragment.secondTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class FashionListFragment$$ViewBinder<T extends FashionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // goes into the error.
    view = finder.findRequiredView(source, R.id.title_fashion_list, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_fashion_list, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rv_fashion_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_fashion_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_fashion_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_fashion_list, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
