/*
 * Connects a MineFragment to its inflated layout. bind looks up each view by id in source, casts
 * it to the field's type and stores it on the target, and sets click handlers that all forward to
 * target.updateUserInfo(View). unbind clears those stored fields again, so bind must run before
 * the fields are used and unbind only after the views are no longer needed. The description
 * strings passed with each lookup only name the field or method in the error raised when a
 * required view is missing or has the wrong type.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnofen.android.R;
import com.ixnofen.android.view.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null, so a layout lacking any of these ids
        // fails here at bind time rather than at first use.
        view = finder.findRequiredView(source, R.id.title_fifth_tab, "field 'mTitleView'");
        target.mTitleView = finder.<TitleView>castView(view, R.id.title_fifth_tab, "field 'mTitleView'");
        // The btn_exit view is both stored as mButton and given a click handler, so its
        // description names both uses.
        view = finder.findRequiredView(source, R.id.btn_exit, "field 'mButton' and method 'updateUserInfo'");
        target.mButton = finder.<Button>castView(view, R.id.btn_exit, "field 'mButton'");
        // The debouncing listener filters rapid repeat clicks before doClick runs; the fragment
        // then applies its own double-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateUserInfo(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
        target.imgUser = finder.<CircleImageView>castView(view, R.id.img_user, "field 'imgUser'");
        view = finder.findRequiredView(source, R.id.tv_user_mobile, "field 'tvUserMobile'");
        target.tvUserMobile = finder.<TextView>castView(view, R.id.tv_user_mobile, "field 'tvUserMobile'");
        view = finder.findRequiredView(source, R.id.ed_user_name, "field 'edUserName'");
        target.edUserName = finder.<EditText>castView(view, R.id.ed_user_name, "field 'edUserName'");
        view = finder.findRequiredView(source, R.id.ed_user_nick, "field 'edUserNick'");
        target.edUserNick = finder.<EditText>castView(view, R.id.ed_user_nick, "field 'edUserNick'");
        view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
        target.tvUserSex = finder.<TextView>castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
        view = finder.findRequiredView(source, R.id.tv_user_birthday, "field 'tvUserBirthday'");
        target.tvUserBirthday = finder.<TextView>castView(view, R.id.tv_user_birthday, "field 'tvUserBirthday'");
        view = finder.findRequiredView(source, R.id.ll_user_img, "field 'llUserImg' and method 'updateUserInfo'");
        target.llUserImg = finder.<LinearLayout>castView(view, R.id.ll_user_img, "field 'llUserImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateUserInfo(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_user_mobile, "field 'llUserMobile' and method 'updateUserInfo'");
        target.llUserMobile = finder.<LinearLayout>castView(view, R.id.ll_user_mobile, "field 'llUserMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateUserInfo(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_user_name, "field 'llUserName'");
        target.llUserName = finder.<LinearLayout>castView(view, R.id.ll_user_name, "field 'llUserName'");
        view = finder.findRequiredView(source, R.id.ll_user_nick, "field 'llUserNick'");
        target.llUserNick = finder.<LinearLayout>castView(view, R.id.ll_user_nick, "field 'llUserNick'");
        // ll_user_sex and ll_user_birthday are looked up only to attach the click handler; no
        // field holds them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_user_sex, "method 'updateUserInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateUserInfo(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_user_birthday, "method 'updateUserInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateUserInfo(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views. After this the
        // fragment must not touch these fields until bind runs again.
        target.mTitleView = null;
        target.mButton = null;
        target.imgUser = null;
        target.tvUserMobile = null;
        target.edUserName = null;
        target.edUserNick = null;
        target.tvUserSex = null;
        target.tvUserBirthday = null;
        target.llUserImg = null;
        target.llUserMobile = null;
        target.llUserName = null;
        target.llUserNick = null;
    }
}
