/*
 * Shows an inventory detail screen with a title bar whose left button pops the fragment, a
 * pull-to-refresh list with a header of two images, and three bottom bars that only show a toast.
 * onCreateView binds the views and builds the header. onLazyInitView then fills the list with two
 * fixed rows, and each row holds its own nested list of two rows. Refresh and load-more fetch
 * nothing: refresh stops at once and load-more ends paging.
 */
package com.ixnofen.android.fragment.firstTab;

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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.util.ImageLoader;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class InventoryDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.title_inventory_detail)
    TitleView mTitleView;
    @Bind(R.id.rv_inventory_detail)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_inventory_detail)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The header is inflated in initView and attached in initRecyclerView, so initView must run
     * first.
     */
    private View headView;
    private InventoryDetailContentAdapter mAdapter;

    /**
     * The view binder reaches this handler through debouncing listeners rather than through the
     * annotation at runtime.
     */
    @OnClick({R.id.ll_bottom_comment, R.id.ll_bottom_share, R.id.ll_bottom_collection})
    public void onLayoutClick() {
        ToastUtils.showShort(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.toast));
    }

    /**
     * The arguments bundle is empty, and the fragment reads nothing from it.
     */
    public static InventoryDetailFragment newInstance() {
        Bundle args = new Bundle();
        InventoryDetailFragment fragment = new InventoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_detail, container, false);
        // Binding must come before initView, which uses mRecyclerView and mTitleView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        // Passing the list as parent with attachToRoot false gives the header that parent's layout
        // params without adding it; the adapter adds it later.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.head_inventory_detail, mRecyclerView, false);
        ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_inventory_detail, (ImageView) headView.findViewById(R.id.img_head_inventory_detail_first));
        ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_inventory_detail, (ImageView) headView.findViewById(R.id.img_head_inventory_detail_second));
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Needs the views bound and headView inflated by onCreateView.
        super.onLazyInitView(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        List<String> mDataList = new ArrayList<>();
        // The rows are the strings "0" and "1". The row binder ignores the value, so only the
        // count of two matters.
        for (int i = 0; i < 2; i++) {
            mDataList.add("" + i);
        }
        mAdapter = new InventoryDetailContentAdapter(R.layout.item_inventory_detail, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        // The header sits above the two rows at adapter position 0.
        mAdapter.setHeaderView(headView);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onRefresh() {
        // No data is reloaded; the spinner is simply hidden at once.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request ends paging immediately, and true hides the load-more footer
        // instead of showing an end message.
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Row adapter in which each row holds a nested list. Its two fields are reassigned on every
     * convert call, so they refer only to the row bound most recently.
     */
    private static class InventoryDetailContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private RecyclerView mChildRecyclerView;
        private InventoryDetailChildContentAdapter mChildAdapter;

        public InventoryDetailContentAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_item_column, (ImageView) helper.getView(R.id.img_item_inventory_detail));
            // Each bind gives the row's inner list a new layout manager and, through
            // initChildRecyclerView, a new adapter.
            mChildRecyclerView = helper.getView(R.id.recycler_inventory_detail);
            mChildRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
            initChildRecyclerView();
        }

        private void initChildRecyclerView() {
            List<String> mChildDataList = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                mChildDataList.add("" + i);
            }
            mChildAdapter = new InventoryDetailChildContentAdapter(R.layout.recycler_inventory_detail_child, mChildDataList);
            mChildRecyclerView.setAdapter(mChildAdapter);
        }

        private static class InventoryDetailChildContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            public InventoryDetailChildContentAdapter(int layoutResId, @Nullable List<String> data) {
                super(layoutResId, data);
            }

            /**
             * Nothing is bound, so each child row shows its layout unchanged.
             */
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        }
    }
}
