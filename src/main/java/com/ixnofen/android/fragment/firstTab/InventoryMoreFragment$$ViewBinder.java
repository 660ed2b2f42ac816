/*
 * Wires the views of the inventory-more layout into the fragment and routes three bottom buttons
 * to one click handler. bind looks up each id in source and casts it to the field's type.
 * findRequiredView fails at bind time if an id is missing from the inflated layout, and the quoted
 * text names the field or method in that error. unbind clears the three view fields but leaves the
 * click listeners on their views.
 */
package com.ixnofen.android.fragment.firstTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

/**
 * The type bound restricts use to InventoryMoreFragment or a subclass, so the package-private
 * fields and onLinearLayoutClick are reachable.
 */
public class InventoryMoreFragment$$ViewBinder<T extends InventoryMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_inventory_more, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_inventory_more, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_inventory_more, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_inventory_more, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_inventoryMore, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_inventoryMore, "field 'mTitleView'");
    // The comment, share and collection layouts each get their own debouncing listener, and all
    // three call the same handler.
    view = finder.findRequiredView(source, R.id.ll_bottom_comment, "method 'onLinearLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_share, "method 'onLinearLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_collection, "method 'onLinearLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutClick();
      }
    });
  }

  /**
   * Only fields are cleared here. After this runs, the fragment must not touch these three views.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
