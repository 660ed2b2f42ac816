/*
 * Binds a NoticeDetailFragment's title bar and content image by id, and wires three bottom-bar
 * items to its onBottomClick method through debouncing listeners. unbind clears the two fields.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnofen.android.R;

// Generated code from Butter Knife. Do not modify!
public class NoticeDetailFragment$$ViewBinder<T extends com.ixnofen.android.fragment.fifthTab.NoticeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_notice_detail, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_notice_detail, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.imgContent = finder.castView(view, R.id.img_content, "field 'imgContent'");
    // The three bottom items are looked up only to attach listeners and are never stored in
    // fields. Each must still exist in the layout, or findRequiredView throws.
    view = finder.findRequiredView(source, R.id.ll_bottom_comment, "method 'onBottomClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // onBottomClick takes no view argument, so all three items trigger identical behaviour
          // and the fragment cannot tell which was tapped.
          target.onBottomClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom_share, "method 'onBottomClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBottomClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom_collection, "method 'onBottomClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBottomClick();
        }
      });
  }

  /**
   * Only the two stored fields are nulled. The listeners stay attached to the bottom-bar views.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.imgContent = null;
  }
}
