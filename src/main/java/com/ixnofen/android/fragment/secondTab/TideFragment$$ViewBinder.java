/*
 * Looks up the three views the placeholder screen's layout must contain, casts them and stores
 * them on the target fragment. It also attaches a debouncing click listener to each of the three
 * bottom layouts, and every one of them calls the fragment's onLayoutClick. unbind nulls only the
 * three fields; the click listeners stay on their views.
 */
package com.ixnofen.android.fragment.secondTab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnofen.android.R;

public class TideFragment$$ViewBinder<T extends com.ixnofen.android.fragment.secondTab.TideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_tide, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_tide, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_tide, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_tide, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_tide, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_tide, "field 'mTitleView'");
    // Each layout gets its own listener object, but all three call the same method, which takes no
    // argument, so the handler cannot tell which layout was tapped.
    view = finder.findRequiredView(source, R.id.ll_bottom_package, "method 'onLayoutClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onLayoutClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom_star, "method 'onLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom_light, "method 'onLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLayoutClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
  }
}
