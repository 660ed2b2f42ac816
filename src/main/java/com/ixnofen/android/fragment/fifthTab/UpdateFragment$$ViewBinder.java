/*
 * Connects UpdateFragment's title bar and text field to the views with ids title_update and
 * editText, and sets both fields back to null on unbind; findRequiredView fails when either id is
 * absent from the source.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

public class UpdateFragment$$ViewBinder<T extends UpdateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_update, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_update, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  /**
   * Run from ButterKnife.unbind in UpdateFragment.onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.editText = null;
  }
}
