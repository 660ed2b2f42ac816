/*
 * Shows a two-column grid of entries for one category id, loaded page by page from a web endpoint,
 * with pull-to-refresh and load-more. newInstance puts the id into the arguments and onCreate
 * reads it back. onCreateView binds the views and builds the grid and its adapter, then
 * onLazyInitView sends the first refresh. requestData serves both refresh (num 0) and load-more
 * (num = page); on success it either replaces or appends the adapter data and moves page on, and
 * both callbacks stop early once the views are unbound. Tapping an item opens a detail screen with
 * that item's ID.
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

public class CollocationSlideListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_top_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_top_list)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.title_top_list)
    TitleView mTitleView;

    private TopListContentAdapter mAdapter;
    private String id;
    /**
     * Next page index sent on load-more: a non-empty refresh sets it to 1 and each non-empty
     * load-more adds one, so pages 1, 2, 3… are fetched in turn.
     */
    private int page = 0;

    /**
     * Starts empty and is handed to the adapter, so the grid shows no items until the first reply.
     */
    ArrayList<CollocationTideTopList.ResultDataBean> list=new ArrayList<>();

    /**
     * A null id is simply not stored, so onCreate reads null back and id stays null.
     */
    public static CollocationSlideListFragment newInstance(String id) {
        Bundle args = new Bundle();
        if (id != null) {
            args.putString("id", id);
        }
        CollocationSlideListFragment fragment = new CollocationSlideListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onLazyInitView, so id is set before the first
        // request goes out.
        Bundle bundle = getArguments();
        if (null != bundle) {
            id = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collocation_slide_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // With two spans and each item one span wide, even positions (0, 2, 4…) fall in the left
        // column and odd ones in the right.
        GridLayoutManager linearManager = new GridLayoutManager(MyApplication.getAppContext(), 2);
        mRecyclerView.setLayoutManager(linearManager);
        //设置分割线
        int color = getResources().getColor(R.color.gray);
        mRecyclerView.addItemDecoration(new GridDecoration(MyApplication.getAppContext(), 8, color) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                // All four side flags start off. An even position such as 4 turns on indexes 2 and
                // 3, and an odd one such as 5 turns on indexes 0 and 3, so index 3 is on for every
                // item.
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
        //初始化RecyclerView
        initRecyclerView();
        //设置返回键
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
        // The first load waits for lazy init rather than onCreateView; a refresh with num 0 sets
        // page to 1 once it succeeds.
        requestData(0, Constant.TYPE_REFRESH);
    }

    private void requestData(int num, final int type) {
        String url="http://www.shop-headlines.example/home/GetCollocationSlideTypeList";
        RequestParams params=new RequestParams();
        // num is the page index: 0 for a refresh, or the current page for a load-more.
        params.put("num" ,num);
        params.put("id",id);
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // The view is destroyed (views unbound).
                if (mRefreshLayout == null) return;
                // An empty body or a null parse result changes nothing, so a running spinner and a
                // pending load-more stay as they are.
                if(!CheckUtils.isEmpty(json)){
                    CollocationTideTopList result = JsonTools.fromJson(json,CollocationTideTopList.class);
                    if(result!=null){
                        ArrayList<CollocationTideTopList.ResultDataBean> newList = result.ResultData;
                        if(newList!=null&&newList.size()>0){
                            if(type==Constant.TYPE_REFRESH){
                                // The refresh reply is page 0, so the next load-more asks for page
                                // 1.
                                page=1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                // onRefresh switched load-more off, and it comes back on here.
                                mAdapter.setEnableLoadMore(true);
                            }else if(type==Constant.TYPE_UPLOAD){
                                // Example: after a refresh page is 1, so the load-more sends num
                                // 1, and when it succeeds page becomes 2.
                                page++;
                                mAdapter.addData(newList);
                                mAdapter.loadMoreComplete();
                                mRefreshLayout.setEnabled(true);
                            }
                        }else{
                            // An empty refresh clears the old items and stops the spinner.
                            if(type==Constant.TYPE_REFRESH){
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                            }
                            // An empty reply ends paging for both refresh and load-more, and page
                            // is left unchanged.
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.setEnabled(true);
                        }
                    }
                }
            }

            // A failure stops the spinner, turns refresh back on and marks a load-more as failed.
            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                // The view is destroyed (views unbound).
                if (mRefreshLayout == null) return;
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    private void initRecyclerView() {
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        // Each entry in list is inflated from item_choice and filled by convert.
        mAdapter = new TopListContentAdapter(R.layout.item_choice,list);
        mRecyclerView.setAdapter(mAdapter);
        // Tying load-more to the recycler view makes the adapter call onLoadMoreRequested as the
        // list nears its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps that come in quick succession are ignored, so the detail screen opens once.
                if(!NoDoubleClickUtils.isDoubleClick()){
                    Intent intent = new Intent(_mActivity, MatchDetailActivity.class);
                    intent.putExtra("id", mAdapter.getItem(position).ID);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so a page cannot be appended while the list is being replaced; a
        // non-empty refresh turns it back on.
        mAdapter.setEnableLoadMore(false);
        requestData(0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while the next page loads, and is re-enabled in the success,
        // the empty and the failure branch.
        mRefreshLayout.setEnabled(false);
        requestData(page, Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which makes late request replies return without
        // touching views.
        ButterKnife.unbind(this);
    }

    /**
     * Static, so it holds no reference to the fragment.
     */
    private static class TopListContentAdapter extends BaseQuickAdapter<CollocationTideTopList.ResultDataBean, BaseViewHolder> {

        public TopListContentAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollocationTideTopList.ResultDataBean item) {
            IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pic), item.Pic);
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice), item.UserNick);
            // Item count followed by a fixed label.
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_num), item.BabyNum + "个单品");
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
        }
    }
}
