/*
 * Shows a two-column grid of placeholder rows under a header that carries an avatar image, with
 * pull-to-refresh and load-more hooks that fetch nothing. onCreateView binds the views, sets up
 * the grid and its spacing, and inflates the header without attaching it. onLazyInitView then
 * builds the eight-row adapter, attaches that header and sets the listeners, so it depends on the
 * views onCreateView prepared. Tapping any row opens the same shopping URL. The three bottom
 * buttons show a toast, and the title's left button pops the fragment.
 */
package com.ixnofen.android.fragment.firstTab;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.decotration.GridDecoration;
import com.ixnofen.android.util.GoToShoppingApp;
import com.ixnofen.android.util.ImageLoader;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示盘点更多的界面
 */
public class InventoryMoreFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These three fields are filled by the generated view binder in onCreateView and set to null
     * again in onDestroyView.
     */
    @Bind(R.id.rv_inventory_more)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_inventory_more)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.title_inventoryMore)
    TitleView mTitleView;
    private List<String> mDataList;
    private InventoryMoreContentAdapter mAdapter;
    /**
     * Inflated in initView and attached as the adapter header in initRecyclerView, so it must
     * exist before onLazyInitView runs.
     */
    private View headView;

    /**
     * 底部 评论 分享 收藏的按钮控件的点击事件
     */
    @OnClick({R.id.ll_bottom_comment, R.id.ll_bottom_share, R.id.ll_bottom_collection})
    public void onLinearLayoutClick() {
        ToastUtils.showShort(MyApplication.getAppContext(), MyApplication
                .getAppContext().getString(R.string.toast));
    }

    /**
     * The argument bundle is empty. The fragment needs no input.
     */
    public static InventoryMoreFragment newInstance() {
        Bundle args = new Bundle();
        InventoryMoreFragment fragment = new InventoryMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_more, container, false);
        // Binding must come before initView and initTitleView, because both read the bound view
        // fields.
        ButterKnife.bind(this, view);
        initView();
        initTitleView();
        return view;
    }

    /**
     * 标题的初始化
     */
    private void initTitleView() {
        mTitleView.getCenter_tv().setTextColor(getResources().getColor(R.color.text_main));
    }

    /**
     * view 的初始化
     */
    private void initView() {
        // Two spans per row, so data items fill the grid left and right in pairs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 2));
        int color = getResources().getColor(R.color.white);
        mRecyclerView.addItemDecoration(new GridDecoration(MyApplication.getAppContext(), 8, color) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                boolean[] booleans = {false, false, false, false};
                if (itemPosition == 0) {
                    return booleans;
                } else {
                    switch (itemPosition % 2) {
                        case 0:
                            booleans[0] = true;
                            booleans[3] = true;
                            break;
                        case 1:
                            booleans[2] = true;
                            booleans[3] = true;
                            break;
                    }
                    return booleans;
                }
            }
        });
        // The RecyclerView is passed as parent so the header gets layout params, but attachToRoot
        // is false. The adapter adds it as the header later.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.head_inventory_more, mRecyclerView, false);
        initHeadView(headView);
    }

    /**
     * 头部view的初始化
     */
    private void initHeadView(View headView) {
        ImageLoader.withResImg(MyApplication.getAppContext()
                , R.mipmap.ic_avator, (ImageView) headView.findViewById(R.id.iv_avator));
    }

    /**
     * Relies on the views bound and the header inflated in onCreateView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecyclerView();
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        mDataList = new ArrayList<>();
        // Rows "0" to "7" act only as a count. convert never reads the string, so every row looks
        // the same.
        for (int i = 0; i < 8; i++) {
            mDataList.add(i + "");
        }
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow,
                R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        // 创建Adapter，并指定数据集
        mAdapter = new InventoryMoreContentAdapter(R.layout.item_inventory_more, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        //头部view
        mAdapter.setHeaderView(headView);
        // 设置加载更多监听
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The click position is ignored, and every row launches the same URL.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoToShoppingApp.goTo(_mActivity, _mActivity.getString(R.string.url));
            }
        });
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
    }

    /**
     * Nothing is reloaded. The spinner is simply stopped, so the list stays as it is.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Each load-more request at once reports that no more data exists. The true argument asks this
     * adapter library to hide its end-of-list footer.
     */
    @Override
    public void onLoadMoreRequested() {
        // 设置数据全部加载完毕
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so any later code that touches them would hit null.
        ButterKnife.unbind(this);
    }

    /**
     * Every row binds the same image resource and strikes through the old price, whatever the item
     * string is.
     */
    private static class InventoryMoreContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public InventoryMoreContentAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_2colum, (ImageView) helper.getView(R.id.img_item_inventory_more));
            TextView tvOldPrice = (TextView) helper.getView(R.id.tv_oldPrice);
            // Adds strike-through to the paint flags, keeping the flags the paint had before.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
