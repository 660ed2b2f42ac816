/*
 * Shows a one-column list of fashion entries, loaded page by page with pull-to-refresh and
 * load-more, in which each row uses a one-picture or a three-picture layout. onCreateView binds
 * the views and builds the list, and onLazyInitView sends the first refresh. requestData sends the
 * page as "Num" and gives each returned item its view type before it reaches the adapter. It then
 * replaces or appends the data and moves page on, and both callbacks return early once the views
 * are unbound. Tapping a row opens a detail screen with its ID.
 */
package com.ixnofen.android.fragment.secondTab;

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
import com.ixnofen.android.activity.FashionDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.netModel.firstTab.ResultDataBean;
import com.ixnofen.android.netModel.secondTab.FashionList;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流行资讯
 */

public class FashionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.title_fashion_list)
    TitleView mTitleView;
    @Bind(R.id.rv_fashion_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_fashion_list)
    SwipeRefreshLayout mRefreshLayout;

    private FashionListContentAdapter mAdapter;
    /**
     * Next page index for load-more: set to 1 by a non-empty refresh and raised by one after each
     * non-empty load-more.
     */
    private int page=0;
    /**
     * Starts empty and is handed to the adapter, so nothing is shown before the first reply.
     */
    private List<ResultDataBean> list=new ArrayList<>();

    /**
     * The arguments bundle stays empty, because this screen takes no parameters.
     */
    public static FashionListFragment newInstance() {
        Bundle args = new Bundle();
        FashionListFragment fragment = new FashionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fashion_detail, container, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity.getApplicationContext()));
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits for lazy init; num 0 with TYPE_REFRESH sets page to 1 on success.
        requestData(0,Constant.TYPE_REFRESH);
    }

    private void requestData(int num, final int type) {
        String url="http://www.shop-headlines.example/home/GetFashion";
        RequestParams params=new RequestParams();
        // 0 for a refresh, or the current page for a load-more.
        params.put("Num",num);
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // The view is destroyed (views unbound).
                if (mRefreshLayout == null) return;
                // An empty body or a null parse result changes nothing, leaving the spinner and
                // load-more state as they were.
                if(!CheckUtils.isEmpty(json)){
                    FashionList result = JsonTools.fromJson(json,FashionList.class);
                    if(result!=null){
                        ArrayList<ResultDataBean> newList = result.ResultData;
                        if(newList!=null&&newList.size()>0){
                            // The type has to be set before the data is handed over, because the
                            // adapter picks item_inventory_one or item_inventory_three from it.
                            for (int i = 0; i < newList.size(); i++) {
                                newList.get(i).setItemType();
                            }
                            if(type==Constant.TYPE_REFRESH){
                                // The refresh reply is page 0, so the next load-more asks for page
                                // 1.
                                page=1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                mAdapter.setEnableLoadMore(true);
                            }else if(type==Constant.TYPE_UPLOAD){
                                // Example: with page 2, load-more sends Num 2, and after a
                                // non-empty reply page becomes 3.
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
        mAdapter = new FashionListContentAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested as the list nears its end.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(_mActivity,FashionDetailActivity.class);
                // The tapped item's ID goes into the "id" extra.
                intent.putExtra("id", mAdapter.getItem(position).ID);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the list is replaced; a non-empty refresh turns it back
        // on.
        mAdapter.setEnableLoadMore(false);
        requestData(0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked during load-more, and every reply branch turns it back on.
        mRefreshLayout.setEnabled(false);
        requestData(page, Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields makes late replies return without touching views.
        ButterKnife.unbind(this);
    }

    /**
     * Picks a row layout from each item's type and fills only the views that layout contains.
     */
    private static class FashionListContentAdapter extends BaseMultiItemQuickAdapter<ResultDataBean, BaseViewHolder> {

        public FashionListContentAdapter(List data) {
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
                    // The one-picture row hides its type label.
                    helper.getView(R.id.tv_type).setVisibility(View.GONE);
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice), item.UserNick  + " 分享了" + item.BabyNum + "个宝贝");
                    IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_hits), item.Hits);
                    break;
                case Constant.INVENTORY_THREE:
                    String[] pics = item.getPics();
                    // Images are set only when at least three pictures exist; with fewer, the
                    // three image views are not touched.
                    if(pics!=null&&pics.length>=3){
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
