/*
 * Finds the list screen's RecyclerView, refresh layout and title bar by id in an inflated view,
 * assigns them to a StrategyListFragment, and nulls all three on unbind. The fragment's network
 * callbacks test mRefreshLayout for null after this unbind to tell that the view is gone.
 */
package com.ixnofen.android.fragment.thirdTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class StrategyListFragment$$ViewBinder<T extends StrategyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each view is required, so a missing id makes binding fail.
    View recyclerView = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(recyclerView, R.id.recycler, "field 'mRecyclerView'");
    View refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(refreshLayout, R.id.refresh, "field 'mRefreshLayout'");
    View titleView = finder.findRequiredView(source, R.id.title_strategy_list, "field 'mTitleView'");
    target.mTitleView = finder.castView(titleView, R.id.title_strategy_list, "field 'mTitleView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
