/*
 * Connects LoginActivity's view fields to its layout. bind looks up each required view by id in
 * the given source and stores it in the matching field of the target. The three platform rows and
 * the two buttons also get a click listener that passes the clicked view to onLogin, which then
 * switches on the view's id. unbind nulls the same seven fields, so the activity keeps no view
 * references afterwards. bind must run before any of these fields are read.
 */
package com.ixnofen.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnofen.android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails instead of returning null, and
    // the description text names the field and method, so the error points at the binding that
    // broke.
    view = finder.findRequiredView(source, R.id.ll_login_wechat, "field 'llLoginWechat' and method 'onLogin'");
    target.llLoginWechat = finder.castView(view, R.id.ll_login_wechat, "field 'llLoginWechat'");
    // The debouncing listener holds back repeated clicks that come in quick succession. onLogin
    // still applies its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_sina, "field 'llLoginSina' and method 'onLogin'");
    target.llLoginSina = finder.castView(view, R.id.ll_login_sina, "field 'llLoginSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_qq, "field 'llLoginQq' and method 'onLogin'");
    target.llLoginQq = finder.castView(view, R.id.ll_login_qq, "field 'llLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    // The two text fields get no listener; they are only read when the obtain or submit button is
    // pressed.
    view = finder.findRequiredView(source, R.id.ed_mobile, "field 'edMobile'");
    target.edMobile = finder.castView(view, R.id.ed_mobile, "field 'edMobile'");
    view = finder.findRequiredView(source, R.id.ed_auth_code, "field 'edAuthCode'");
    target.edAuthCode = finder.castView(view, R.id.ed_auth_code, "field 'edAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_obtain, "field 'btnObtain' and method 'onLogin'");
    target.btnObtain = finder.castView(view, R.id.btn_obtain, "field 'btnObtain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onLogin'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llLoginWechat = null;
    target.llLoginSina = null;
    target.llLoginQq = null;
    target.edMobile = null;
    target.edAuthCode = null;
    target.btnObtain = null;
    target.btnSubmit = null;
  }
}
