/*
 * Binds the title bar, list and refresh layout of the slide-list screen into the fragment's
 * fields, and clears those same three fields on unbind. findRequiredView fails at bind time if an
 * id is missing from the layout.
 */
package com.ixnofen.android.fragment.firstTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class SlideListFragment$$ViewBinder<T extends SlideListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_inventory_list, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_inventory_list, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rv_inventory_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_inventory_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_inventory_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_inventory_list, "field 'mRefreshLayout'");
  }

  /**
   * After this, the fragment's network callbacks find mRefreshLayout null, and they return early
   * on that check.
   */
  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
