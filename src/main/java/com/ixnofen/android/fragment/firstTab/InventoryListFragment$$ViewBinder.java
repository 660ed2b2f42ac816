/*
 * Connects InventoryListFragment's title bar, list and refresh layout to a view tree by id. bind
 * looks up each required view, casts it into the target's field and throws if one is missing.
 * unbind nulls all three fields, so the fragment holds no views after its view is gone.
 */
package com.ixnofen.android.fragment.firstTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class InventoryListFragment$$ViewBinder<T extends InventoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_inventory_list, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_inventory_list, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rv_inventory_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_inventory_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_inventory_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_inventory_list, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // The list fragment's response callbacks check mRefreshLayout for null, which this assignment
    // makes true.
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
