/*
 * Shows a paged list of headline entries with pull-to-refresh and load-more, and each entry opens
 * InventoryDetailActivity on tap. requestData serves both modes: a refresh asks for page 0 and
 * replaces the adapter's data, while a load-more asks for the current page counter and appends.
 * The page counter, the adapter and the refresh layout are shared by the two modes. Each mode
 * switches off the other's trigger before requesting, and the reply handling decides when to turn
 * it back on. HeadlinesContentAdapter draws each entry with one of three layouts picked by the
 * entry's item type.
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
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.InventoryDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.netModel.firstTab.DetailedTopList;
import com.ixnofen.android.netModel.firstTab.ResultDataBean;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.ImageLoader;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Next page index to request on load-more. A successful refresh resets it to 1 and each
     * successful load-more adds 1, so after a refresh the requests go Num 0, then 1, then 2.
     */
    private int page = 0;

    @Bind(R.id.rv_headlines)
    RecyclerView mRecyclerView;

    @Bind(R.id.refresh_headlines)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.title_headlines)
    TitleView mTitleView;

    /**
     * Initial backing list handed to the adapter; later data reaches the adapter through
     * setNewData and addData.
     */
    private ArrayList<ResultDataBean> mList = new ArrayList<>();
    private HeadlinesContentAdapter mAdapter;

    public static HeadlinesFragment newInstance() {
        Bundle args = new Bundle();
        HeadlinesFragment fragment = new HeadlinesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_headlines, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity.getApplicationContext()));
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow,
                R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        initRecyclerView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        requestData(0, Constant.TYPE_REFRESH);
    }


    /**
     * @param type 0 reloads the list, 1 appends the next page
     */
    private void requestData(int id, final int type) {
        String url = "http://www.shopfeed.example/home/GetDetailedTopList";
        RequestParams params = new RequestParams();
        // id is sent as Num, the page index: 0 for a refresh, the page counter for a load-more.
        params.put("Num", id);
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {
            @Override
            public void onFailure(int requestCode, int index, String msg, Throwable throwable) {
                // The view is already unbound (the screen was left)
                if (mRefreshLayout == null) return;
                // Failure handling for both modes is handed to listRequestFailed together with the
                // request type.
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }

            @Override
            public void onSuccess(int requestCode, int index, String s) {
                // The view is already unbound (the screen was left)
                if (mRefreshLayout == null) return;
                if (!CheckUtils.isEmpty(s)) {
                    DetailedTopList bd = JsonTools.fromJson(s, DetailedTopList.class);
                    if (bd != null) {
                        final ArrayList<ResultDataBean> resultData = bd.ResultData;
                        // For a non-empty page, each entry's item type is set before the adapter
                        // sees it, because the adapter picks its layout from that type.
                        if (resultData != null && resultData.size() > 0) {
                            for (int i = 0; i < resultData.size(); i++) {
                                resultData.get(i).setItemType();
                            }
                            switch (type) {
                                case Constant.TYPE_REFRESH:
                                    page = 1;
                                    mAdapter.setNewData(resultData);
                                    mRefreshLayout.setRefreshing(false);
                                    // A short first page of fewer than Constant.ROW_COUNT rows
                                    // means there is nothing more to load, so load-more stays off;
                                    // a full page turns it back on after onRefresh switched it
                                    // off.
                                    if (resultData.size() < Constant.ROW_COUNT) {
                                        mAdapter.setEnableLoadMore(false);
                                    } else {
                                        mAdapter.setEnableLoadMore(true);
                                    }
                                    break;
                                case Constant.TYPE_UPLOAD:
                                    page++;
                                    mAdapter.addData(resultData);
                                    // A short page ends paging with loadMoreEnd; a full page only
                                    // finishes this round, so the next scroll asks for the new
                                    // page value.
                                    if (resultData.size() < Constant.ROW_COUNT) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                    // Re-enables pull-to-refresh, which onLoadMoreRequested
                                    // switched off.
                                    mRefreshLayout.setEnabled(true);
                                    break;
                            }

                        } else {
                            // For an empty or missing result, a refresh shows the result, stops
                            // the spinner and toasts without re-enabling load-more; a load-more
                            // ends paging and restores pull-to-refresh.
                            if (type == Constant.TYPE_REFRESH){
                                mAdapter.setNewData(resultData);
                                mRefreshLayout.setRefreshing(false);
                                ToastUtils.showLong(_mActivity.getApplicationContext(), "暂无数据");
                            } else {
                                mAdapter.loadMoreEnd();
                                mRefreshLayout.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }


    private void initRecyclerView() {
        mAdapter = new HeadlinesContentAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Scrolling this RecyclerView to the end triggers onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Tapping an entry opens its detail screen with the entry's ID as the "id" extra; taps
        // that isDoubleClick flags are dropped.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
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
        // Load-more is switched off during a refresh, so a load-more does not start against data
        // that is about to be replaced.
        mAdapter.setEnableLoadMore(false);
        requestData(0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads; the load-more success branches re-enable
        // it.
        mRefreshLayout.setEnabled(false);
        requestData(page, Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The constructor maps each item type constant to a layout, and convert fills the views of the
     * layout chosen for that item.
     */
    private static class HeadlinesContentAdapter extends BaseMultiItemQuickAdapter<ResultDataBean, BaseViewHolder> {

        public HeadlinesContentAdapter(List data) {
            super(data);
            addItemType(Constant.INVENTORY_ONE, R.layout.item_headlines_one);
            addItemType(Constant.INVENTORY_ONE_RIGHT, R.layout.item_headlines_one_right);
            addItemType(Constant.INVENTORY_THREE, R.layout.item_headlines_three);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDataBean item) {
            // Switches on the holder's view type, which comes from the item type set in
            // requestData.
            switch (helper.getItemViewType()) {
                case Constant.INVENTORY_ONE:
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
                    IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pic), item.Pics);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_mobile), item.UserNick);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_goods), item.Message_Num);
                    IxnoFenUtil.showDateText((TextView) helper.getView(R.id.tv_time), item.Addtime);
                    break;
                case Constant.INVENTORY_ONE_RIGHT:
                    // This layout shows only a fixed drawable; none of the item's fields are used.
                    ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_right,
                            (ImageView) helper.getView(R.id.img_pic));
                    break;
                case Constant.INVENTORY_THREE:
                    // Needs at least three pictures; with fewer, the three image views are not set
                    // for this item.
                    String pics[] = item.getPics();
                    if (pics != null && pics.length >= 3) {
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_headlines_left), pics[0]);
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_headlines_centre), pics[1]);
                        IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_headlines_right), pics[2]);
                    }
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_mobile), item.UserNick);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_goods), item.Message_Num);
                    IxnoFenUtil.showDateText((TextView) helper.getView(R.id.tv_time), item.Addtime);
                    break;
            }
        }
    }
}
