/*
 * Binds the five views of the phone-number screen onto a MobileFragment's fields by resource id,
 * and sends taps on the obtain and submit buttons to its single OnBtnClick handler. unbind clears
 * those fields again.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnofen.android.R;

// Generated code from Butter Knife. Do not modify!
public class MobileFragment$$ViewBinder<T extends com.ixnofen.android.fragment.fifthTab.MobileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so every id listed
    // here must exist there. The quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.title_mobile, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_mobile, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_obtain, "field 'btnObtain' and method 'OnBtnClick'");
    target.btnObtain = finder.castView(view, R.id.btn_obtain, "field 'btnObtain'");
    // Both buttons go through a DebouncingOnClickListener to the same OnBtnClick method. That
    // method tells the two buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'OnBtnClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnBtnClick(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.etMobile = null;
    target.etAuthCode = null;
    target.btnObtain = null;
    target.btnSubmit = null;
  }
}
