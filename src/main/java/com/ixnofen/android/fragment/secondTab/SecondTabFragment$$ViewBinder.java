/*
 * Finds the pager by id, casts it and stores it in the target's vpMatch field; unbind sets that
 * field back to null, and the tab fragment's request callback checks for it.
 */
package com.ixnofen.android.fragment.secondTab;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnofen.android.R;

public class SecondTabFragment$$ViewBinder<T extends SecondTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_match, "field 'vpMatch'");
    target.vpMatch = finder.castView(view, R.id.vp_match, "field 'vpMatch'");
  }

  @Override
  public void unbind(T target) {
    target.vpMatch = null;
  }
}
