/*
 * Shows a single notice screen. Its title bar's left button pops the fragment, and its comment,
 * share and collection items all show one fixed toast. It takes no arguments. Views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.TitleView;

public class NoticeDetailFragment extends BaseFragment {
    @Bind(R.id.title_notice_detail)
    TitleView mTitleView;
    @Bind(R.id.img_content)
    ImageView imgContent;

    @OnClick({R.id.ll_bottom_comment, R.id.ll_bottom_share, R.id.ll_bottom_collection})
    public void onBottomClick() {
        // Both the toast and the string lookup use the application context from MyApplication, not
        // the fragment's activity.
        ToastUtils.showShort(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.toast));
    }

    public static NoticeDetailFragment newInstance() {
        // The bundle is empty. Nothing is read back from the arguments.
        Bundle args = new Bundle();
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_detail, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mTitleView and imgContent once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }
}
