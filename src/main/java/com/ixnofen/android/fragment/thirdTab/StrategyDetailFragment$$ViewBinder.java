/*
 * Wires the detail screen's title bar, list and pull-to-refresh layout into a
 * StrategyDetailFragment from an inflated view, and clears those fields again on unbind. bind must
 * run against a view that holds all three ids, since each lookup is required. After unbind the
 * fields are null, and any code that runs later has to expect that.
 */
package com.ixnofen.android.fragment.thirdTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class StrategyDetailFragment$$ViewBinder<T extends StrategyDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field name if the id is absent; castView then gives
    // the view the field's type.
    View titleView = finder.findRequiredView(source, R.id.title_strategy_detail, "field 'mTitleView'");
    target.mTitleView = finder.castView(titleView, R.id.title_strategy_detail, "field 'mTitleView'");
    View recyclerView = finder.findRequiredView(source, R.id.rv_strategy_detail, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(recyclerView, R.id.rv_strategy_detail, "field 'mRecyclerView'");
    View refreshLayout = finder.findRequiredView(source, R.id.refresh_strategy_detail, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(refreshLayout, R.id.refresh_strategy_detail, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
