/*
 * Binds and releases the three views that FifthTabFragment uses for its title bar, list and
 * refresh layout. bind finds each view by resource id in the source with ButterKnife's Finder.
 * findRequiredView fails when an id is missing, and the view is then cast into the target field.
 * unbind nulls the same three fields, so the fragment holds no references into a destroyed view
 * tree.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class FifthTabFragment$$ViewBinder<T extends FifthTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_fifth_tab, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_fifth_tab, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rv_fifthTab, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_fifthTab, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_fifthTab, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_fifthTab, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
