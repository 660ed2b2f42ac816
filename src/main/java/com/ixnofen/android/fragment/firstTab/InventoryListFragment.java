/*
 * Shows a paged list of inventory entries of one type, taken from the title argument, and opens a
 * detail activity when a row is tapped. onLazyInitView sends the first request. Pull-to-refresh
 * asks again for page 0 and replaces the rows, while scrolling to the end asks for the next page
 * and appends it. Each response is parsed into DetailedList, its items are given view types, and
 * the multi-item adapter picks one of two row layouts per item. While a refresh runs, load-more is
 * off, and while a page loads, pull-to-refresh is off.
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

public class InventoryListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.title_inventory_list)
    TitleView mTitleView;
    @Bind(R.id.rv_inventory_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_inventory_list)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The initial empty backing list handed to the adapter; later data arrives through setNewData
     * and addData.
     */
    private List<ResultDataBean> list = new ArrayList<>();
    /**
     * The page number sent by the next load-more. A refresh success sets it to 1 and each
     * non-empty page adds one, so the pages fetched go 0, 1, 2 and so on.
     */
    private int page = 0;
    private InventoryListContentAdapter mAdapter;
    /**
     * The type name, sent as TypeName and shown as the title; it is null when no title was given.
     */
    private String title;

    public static InventoryListFragment newInstance(String title) {
        Bundle args = new Bundle();
        // A null title leaves the key out, so onCreate reads null.
        if (title!=null){
            args.putString("title", title);
        }
        InventoryListFragment fragment = new InventoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity.getApplicationContext()));
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        // title was already set in onCreate, which runs before onCreateView.
        mTitleView.setCenterText(title);
        initRecyclerView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load requests page 0 as a refresh, which replaces the empty list.
        requestData(0, Constant.TYPE_REFRESH);
    }

    /**
     * num is the page index sent as Num, and type decides whether the rows replace or extend the
     * list.
     */
    private void requestData(int num, final int type) {
        String url = "http://www.shopping-news.example/home/GetDetailedTypeList";
        RequestParams params = new RequestParams();
        params.put("TypeName", title);
        params.put("Num", num);
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, int requestCode, String json) {
                        // The view is already unbound (the screen was left)
                        if (mRefreshLayout == null) return;
                        if (!CheckUtils.isEmpty(json)) {
                            DetailedList bd = JsonTools.fromJson(json, DetailedList.class);
                            if (bd != null) {
                                ArrayList<ResultDataBean> newList = bd.ResultData;
                                if (newList != null && newList.size() > 0) {
                                    // Each item sets its own view type before it reaches the
                                    // adapter, which chooses the row layout from that type.
                                    for (int i = 0; i < newList.size(); i++) {
                                        newList.get(i).setItemType();
                                    }
                                    // A refresh replaces the rows, so the next load-more asks for
                                    // page 1. It also stops the spinner and turns load-more back
                                    // on after onRefresh turned it off.
                                    if (type == Constant.TYPE_REFRESH) {
                                        page = 1;
                                        mAdapter.setNewData(newList);
                                        mRefreshLayout.setRefreshing(false);
                                        mAdapter.setEnableLoadMore(true);
                                    } else if (type == Constant.TYPE_UPLOAD) {
                                        page++;
                                        mAdapter.addData(newList);
                                        mAdapter.loadMoreComplete();
                                        mRefreshLayout.setEnabled(true);
                                    }
                                } else {
                                    // An empty page ends paging and restores both refresh states,
                                    // for either request type; a refresh also drops the old rows.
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

                    @Override
                    public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                        // The view is already unbound (the screen was left)
                        if (mRefreshLayout == null) return;
                        // Failure handling is passed to listRequestFailed along with the views,
                        // the adapter and the request type.
                        listRequestFailed(mRefreshLayout, mAdapter, type);
                    }
                }

        );
    }

    private void initRecyclerView() {
        // The adapter starts over the empty list, so nothing shows until the first response.
        mAdapter = new InventoryListContentAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // A touch listener on the list catches the clicks. The id of the clicked row's view shows
        // which row layout was tapped, and both layouts open the detail activity with that item's
        // ID.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_inventory_one:
                        // Rapid repeat taps are ignored, so only one activity is started.
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            Intent intent = new Intent(_mActivity, InventoryDetailActivity.class);
                            intent.putExtra("id", mAdapter.getItem(position).ID);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ll_item_inventory_three:
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            Intent intent = new Intent(_mActivity, InventoryDetailActivity.class);
                            intent.putExtra("id", mAdapter.getItem(position).ID);
                            startActivity(intent);
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during a refresh so that a page load cannot run alongside it.
        mAdapter.setEnableLoadMore(false);
        requestData(0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while a page loads, and page is the next page to fetch.
        mRefreshLayout.setEnabled(false);
        requestData(page, Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the request callbacks check so they can drop
        // late responses.
        ButterKnife.unbind(this);
    }

    /**
     * Two-layout adapter: each item's view type, set by setItemType, selects either
     * item_inventory_one or item_inventory_three.
     */
    private static class InventoryListContentAdapter extends BaseMultiItemQuickAdapter<ResultDataBean, BaseViewHolder> {

        public InventoryListContentAdapter(List data) {
            super(data);
            addItemType(Constant.INVENTORY_ONE, R.layout.item_inventory_one);
            addItemType(Constant.INVENTORY_THREE, R.layout.item_inventory_three);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDataBean item) {
            switch (helper.getItemViewType()) {
                case Constant.INVENTORY_ONE:
                    IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pics), item.Pics);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_intro), item.Intro);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_type), item.Type);
                    // Joins the nickname and BabyNum into one line about what was shared.
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice), item.UserNick + " 分享了" + item.BabyNum + "个宝贝");
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_hits), item.Hits);
                    break;
                case Constant.INVENTORY_THREE:
                    // Three-image rows need at least three pictures; with fewer, the image views
                    // are left as they are.
                    String[] pics = item.getPics();
                    if (pics != null && pics.length >= 3) {
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_inventory_left), pics[0]);
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_inventory_centre), pics[1]);
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_inventory_right), pics[2]);
                    }
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice), item.UserNick + " 分享了" + item.BabyNum + "个宝贝");
                    break;
            }


        }

    }
}
