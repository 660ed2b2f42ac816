/*
 * Looks up the three views the list screen's layout must contain by id, casts each to its field
 * type and stores it on the target fragment. unbind sets the same three fields back to null, and
 * the fragment's network callbacks check for that null to tell that the view is gone.
 */
package com.ixnofen.android.fragment.secondTab;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;

public class ShowFragment$$ViewBinder<T extends com.ixnofen.android.fragment.secondTab.ShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.rv_show, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_show, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_show, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_show, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_show, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_show, "field 'mTitleView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
