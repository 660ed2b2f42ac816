/*
 * Shows a two-column grid of top-list entries, fetched page by page from a remote endpoint, with
 * swipe-to-refresh and load-more at the bottom. onCreateView binds the views and builds the grid,
 * adapter and listeners. The first load comes from onLazyInitView; later loads come from onRefresh
 * with num 0 and from onLoadMoreRequested with num set to page. requestData's callback either
 * replaces or appends the adapter's data and moves the page counter. Refresh and load-more switch
 * each other off while one is running, and the success branches switch the other back on.
 */
package com.ixnofen.android.fragment.secondTab;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.MatchDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.decotration.GridDecoration;
import com.ixnofen.android.netModel.secondTab.CollocationTideTopList;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class TopListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.title_top_list)
    TitleView mTitleView;
    @Bind(R.id.rv_top_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_top_list)
    SwipeRefreshLayout mRefreshLayout;
    private TopListContentAdapter mAdapter;
    /**
     * The num for the next load-more. A refresh sets it to 1 and each non-empty load-more adds
     * one, so requests send 0, then 1, 2, 3 and so on.
     */
    private int page = 0;
    /**
     * The adapter is created on this list; a refresh then swaps the adapter's data for the
     * response list through setNewData.
     */
    ArrayList<CollocationTideTopList.ResultDataBean> list = new ArrayList<>();



    public static TopListFragment newInstance() {

        Bundle args = new Bundle();

        TopListFragment fragment = new TopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_list, container, false);
        // Binding has to come before initView, which reads all three bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // With two spans and one-span items, position % 2 gives the column: 0 is the left column
        // and 1 is the right.
        mRecyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 2));
        int color = getResources().getColor(R.color.gray);
        mRecyclerView.addItemDecoration(new GridDecoration(MyApplication.getAppContext(), 8, color) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                // Four per-item flags read by GridDecoration, which defines which index means
                // which side. Left-column items set flags 2 and 3, right-column items set flags 0
                // and 3, so both columns share flag 3.
                boolean[] booleans = new boolean[]{false, false, false, false};
                switch (itemPosition % 2) {
                    case 0:
                        booleans[2] = true;
                        booleans[3] = true;
                        break;
                    case 1:
                        booleans[0] = true;
                        booleans[3] = true;
                        break;
                }
                return booleans;
            }
        });

        initRecyclerView();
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
        // The first load is a refresh with num 0, so its success sets page to 1 and turns
        // load-more on.
        requestData(0,Constant.TYPE_REFRESH);
    }

    private void requestData(int num,final int type){
        String url = "http://www.shop-api.example/home/GetCollocationTideTopList";
        /**
         *参数：num
         *首次从0开始
         */
        RequestParams params = new RequestParams();
        params.put("num",num);

        HttpUtil.getInstance(_mActivity).get(url,params,true,new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // The view is destroyed (views unbound).
                if (mRefreshLayout == null) return;
                // When json is empty or parsing yields null, nothing below runs: the adapter, page
                // and refresh layout all stay as they were.
                if (!CheckUtils.isEmpty(json)) {
                    CollocationTideTopList bd = JsonTools.fromJson(json, CollocationTideTopList.class);
                    if (null != bd){
                        ArrayList<CollocationTideTopList.ResultDataBean> newList = bd.ResultData;
                        // An empty or missing ResultData marks the end of the list for both types;
                        // it also turns refresh back on, which load-more had disabled. An empty
                        // refresh clears the old items and stops the spinner.
                        if (null != newList && newList.size() > 0){
                            // Example: a refresh returns items, so page becomes 1 and the grid is
                            // replaced; the next load-more sends num 1, its success makes page 2
                            // and appends the items.
                            if ( type == Constant.TYPE_REFRESH) {
                                page = 1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                // onRefresh switched load-more off; it comes back on only once the
                                // new first page is in place.
                                mAdapter.setEnableLoadMore(true);
                            } else if (type == Constant.TYPE_UPLOAD){
                                page ++;
                                mAdapter.addData(newList);
                                mAdapter.loadMoreComplete();
                                // Undoes the setEnabled(false) from onLoadMoreRequested, so
                                // pull-to-refresh works again.
                                mRefreshLayout.setEnabled(true);
                            }
                        } else {
                            if (type == Constant.TYPE_REFRESH) {
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                            }
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.setEnabled(true);
                        }

                    }

                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                // The view is destroyed (views unbound).
                if (mRefreshLayout == null) return;
                // Failure handling goes to the base class's listRequestFailed, which gets the type
                // so it can tell a refresh from a load-more.
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    private void initRecyclerView(){
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        // Each entry is drawn with the item_choice layout; the adapter starts on the still-empty
        // list field.
        mAdapter = new TopListContentAdapter(R.layout.item_choice, list);
        mRecyclerView.setAdapter(mAdapter);
        // Passing mRecyclerView lets the adapter call onLoadMoreRequested when the list reaches
        // its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clicks for which isDoubleClick returns true are ignored.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(_mActivity, MatchDetailActivity.class);
                    // The detail page receives the tapped item's ID under the "id" extra.
                    intent.putExtra("id",mAdapter.getItem(position).ID);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Load-more stays off while a refresh runs, so an appended page cannot land on top of
        // replaced data; refresh success turns it back on.
        mAdapter.setEnableLoadMore(false);
        requestData(0,Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a page loads; a non-empty load-more success, or an empty
        // result, turns it back on.
        mRefreshLayout.setEnabled(false);

        requestData(page,Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the views are null, so the request callbacks return early.
        ButterKnife.unbind(this);
    }

    //适配器
    private static class TopListContentAdapter extends BaseQuickAdapter<CollocationTideTopList.ResultDataBean, BaseViewHolder> {

        public TopListContentAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollocationTideTopList.ResultDataBean item) {
            IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pic),item.Pic);
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice),item.UserNick);
            // The count gets the suffix 个单品, so a BabyNum of 5 shows as 5个单品.
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_num),item.BabyNum + "个单品");
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title),item.Title);
        }
    }

}
