/*
 * Shows a strategy detail screen: a title bar whose back button pops the fragment, and a
 * pull-to-refresh list with a header image above four placeholder rows. Views are bound and the
 * header is prepared when the view is created. The adapter, refresh colours and load-more hook are
 * attached later, in the lazy-init callback, which needs headView to exist by then. Refresh and
 * load-more requests finish at once without fetching anything, and the view bindings are released
 * when the view is destroyed.
 */
package com.ixnofen.android.fragment.thirdTab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.util.ImageLoader;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 攻略详情
 */
public class StrategyDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.title_strategy_detail)
    TitleView mTitleView;
    @Bind(R.id.rv_strategy_detail)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_strategy_detail)
    SwipeRefreshLayout mRefreshLayout;
    private StrategyDetailContentAdapter mAdapter;
    private View headView;

    /**
     * Passes an empty argument bundle, since this screen reads no arguments.
     */
    public static StrategyDetailFragment newInstance() {
        Bundle args = new Bundle();
        StrategyDetailFragment fragment = new StrategyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_strategy_detail, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));

        // Inflated against the list for its layout params but not attached (false).
        // initRecyclerView later hands it to the adapter as the header, so this step must run
        // first.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.head_strategy_detail, mRecyclerView, false);
        ImageView imgHead = (ImageView) headView.findViewById(R.id.img_head_strategy_detail);
        ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_info, imgHead);


        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        //设置颜色刷新
        mRefreshLayout.setColorSchemeResources(
                R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);

        // Four rows with the values "0" to "3", each shown with item_strategy_detail.
        List<String> mDataList = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            mDataList.add("" + i);
        }

        mAdapter = new StrategyDetailContentAdapter(R.layout.item_strategy_detail, mDataList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setHeaderView(headView);

        // Load-more is attached to this RecyclerView, and onLoadMoreRequested answers every
        // request with loadMoreEnd(true), so no extra rows are ever appended.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onRefresh() {
        // Clears the spinner straight away without reloading any data.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound views after the base teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Static, so it holds no reference to the fragment.
     */
    private static class StrategyDetailContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public StrategyDetailContentAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
        }

    }
}
