/*
 * Loads a paged list of entries from a remote endpoint keyed by the title argument, and shows each
 * entry in a one-image or three-image layout. The title travels from newInstance through the
 * argument bundle to onCreate and is sent as the "id" parameter. onLazyInitView makes the first
 * request as a refresh of page 0. Pull-to-refresh requests page 0 again, and load-more requests
 * the page stored in page. While one kind of request runs, the other kind is disabled, and the
 * success path turns it back on. Tapping a row opens InventoryDetailActivity with that row's ID.
 */
package com.ixnofen.android.fragment.firstTab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.InventoryDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.netModel.firstTab.DetailedList;
import com.ixnofen.android.netModel.firstTab.ResultDataBean;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑块显示界面
 */
public class SlideListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.title_inventory_list)
    TitleView mTitleView;
    @Bind(R.id.rv_inventory_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_inventory_list)
    SwipeRefreshLayout mRefreshLayout;


    private InventoryListContentAdapter mAdapter;
    /**
     * The next page number for load-more. A successful refresh sets it to 1, and each non-empty
     * load-more adds 1. For example, refresh loads 0 and sets 1, then load-more requests 1 and
     * sets 2.
     */
    private int page = 0;
    /**
     * May stay null if newInstance got null, and is then sent as a null "id" parameter.
     */
    private String title;
    private List<ResultDataBean> list = new ArrayList<>();

    public static SlideListFragment newInstance(String title) {
        Bundle args = new Bundle();
        // With a null title no key is stored, so onCreate reads null.
        if (title != null) {
            args.putString("title", title);
        }
        SlideListFragment fragment = new SlideListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slide_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 页面初始化
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity.getApplicationContext()));
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow,
                R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
    }

    /**
     * 第一次显示界面的时候的懒加载
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load counts as a refresh, so a success replaces the empty adapter data and
        // sets page to 1.
        requestData(0, Constant.TYPE_REFRESH);
    }

    /**
     * 用来发起请求
     *
     * @param type 0刷新
     *             1加载
     */
    private void requestData(int num, final int type) {
        String url = "http://api.shop.example/home/GetDetailedSlideTypeList";
        RequestParams params = new RequestParams();
        params.put("Num", num);
        params.put("id", title);
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // The view is already unbound (the screen was left)
                if (mRefreshLayout == null) return;
                if (!CheckUtils.isEmpty(json)) {
                    DetailedList detailedList = JsonTools.fromJson(json, DetailedList.class);
                    if (detailedList != null) {
                        ArrayList<ResultDataBean> newList = detailedList.ResultData;
                        // An empty or missing ResultData ends paging in both modes. When it ends a
                        // refresh, the old rows go and the spinner stops.
                        if (newList != null && newList.size() > 0) {
                            for (int i = 0; i < newList.size(); i++) {
                                // Each entry must get its item type before it reaches the
                                // multi-item adapter, which picks a layout from that type.
                                newList.get(i).setItemType();
                            }
                            if (type == Constant.TYPE_REFRESH) {
                                // Page 0 was just loaded, so the next load-more asks for page 1.
                                page = 1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                // Turns load-more back on after onRefresh turned it off.
                                mAdapter.setEnableLoadMore(true);
                            } else if (type == Constant.TYPE_UPLOAD) {
                                page++;
                                mAdapter.addData(newList);
                                mAdapter.loadMoreComplete();
                                // Turns pull-to-refresh back on after onLoadMoreRequested turned
                                // it off.
                                mRefreshLayout.setEnabled(true);
                            }
                        } else {
                            if (type == Constant.TYPE_REFRESH) {
                                mAdapter.setNewData(newList);
                            }
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.setEnabled(true);
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            }

            // On failure, the refresh spinner stops, refresh is enabled again and a failed
            // load-more offers a retry.
            @Override
            public void onFailure(int statusCode, int requestCode, String json, Throwable throwable) {
                // The view is already unbound (the screen was left)
                if (mRefreshLayout == null) return;
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // 创建Adapter，并指定数据集
        mAdapter = new InventoryListContentAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        // 设置加载更多监听
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pop();
            }
        });
        // The adapter has no header, so position indexes straight into the adapter's data.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap in quick succession is ignored, so the detail screen opens only
                // once.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(_mActivity, InventoryDetailActivity.class);
                    intent.putExtra("id", mAdapter.getItem(position).ID);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Stops load-more from firing while a refresh is in flight, so the two responses cannot
        // both change page and the data.
        mAdapter.setEnableLoadMore(false);
        requestData(0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops pull-to-refresh while a page is being appended.
        mRefreshLayout.setEnabled(false);
        requestData(page, Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Maps each entry's item type to its layout. INVENTORY_ONE uses the single-image row and
     * INVENTORY_THREE uses the three-image row.
     */
    private static class InventoryListContentAdapter extends BaseMultiItemQuickAdapter<ResultDataBean, BaseViewHolder> {

        public InventoryListContentAdapter(List data) {
            super(data);
            addItemType(Constant.INVENTORY_ONE, R.layout.item_inventory_one);
            addItemType(Constant.INVENTORY_THREE, R.layout.item_inventory_three);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDataBean item) {
            // Any other view type binds nothing, and its row keeps whatever the layout shows.
            switch (helper.getItemViewType()) {
                case Constant.INVENTORY_THREE:
                    String[] array = item.getPics();
                    // The images are only set when at least three picture URLs exist. Extra URLs
                    // beyond three are ignored.
                    if (array != null && array.length >= 3) {
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_inventory_left), array[0]);
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_inventory_centre), array[1]);
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_inventory_right), array[2]);
                    }
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
                    // Joins nick and count into one caption. For example, nick "a" with BabyNum 3
                    // reads "a 分享了3个宝贝".
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice), item.UserNick + " 分享了" + item.BabyNum + "个宝贝");
                    break;
                case Constant.INVENTORY_ONE:
                    IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pics), item.Pics);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_intro), item.Intro);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_type), item.Type);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice), item.UserNick + " 分享了" + item.BabyNum + "个宝贝");
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_hits), item.Hits);
                    break;
            }
        }
    }
}
