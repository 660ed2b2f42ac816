/*
 * Connects InventoryDetailFragment's fields and click handler to a view tree. bind looks up each
 * required view by id and casts it into the target's field. It also puts a debouncing click
 * listener on the three bottom bars, and each listener calls onLayoutClick. unbind nulls the three
 * fields once the view is gone.
 */
package com.ixnofen.android.fragment.firstTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class InventoryDetailFragment$$ViewBinder<T extends InventoryDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.title_inventory_detail, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_inventory_detail, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rv_inventory_detail, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_inventory_detail, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_inventory_detail, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_inventory_detail, "field 'mRefreshLayout'");
    // All three bars go to the same handler, which takes no argument, so onLayoutClick cannot tell
    // them apart.
    view = finder.findRequiredView(source, R.id.ll_bottom_comment, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_share, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_collection, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on their views.
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
