/*
 * Shows a single-column feed of hot guides loaded page by page, where each entry uses one of three
 * layouts chosen by its item type. onLazyInitView makes the first request with Num 0, onRefresh
 * reloads from 0 and onLoadMoreRequested sends the page counter. requestData's callback tags each
 * received item with its type, then replaces or appends the adapter data. Refresh and load-more
 * disable each other while running, and the success branches re-enable them. onDestroyView unbinds
 * the views at once and, half a second later, empties the data and clears Glide's memory cache.
 */
package com.ixnofen.android.fragment.thirdTab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.StrategyDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.netModel.thirdTab.HotRaidersList;
import com.ixnofen.android.netModel.thirdTab.ResultDataBean;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.ImageLoader;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class HotRaidersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_hot_raiders)
    RecyclerView mRecyclerView;
    @Bind(R.id.title_hot_raiders)
    TitleView mTitleView;
    @Bind(R.id.refresh_hot_raiders)
    SwipeRefreshLayout mRefreshLayout;
    private HeadlinesContentAdapter mAdapter;
    /**
     * The Num for the next load-more: a refresh sets it to 1, and each non-empty load-more adds
     * one, so requests send 0, then 1, 2 and so on.
     */
    private int page = 0;
    /**
     * Starts as the adapter's data; the delayed task in onDestroyView sets it to null.
     */
    private ArrayList<ResultDataBean> mList = new ArrayList<>();


    public static HotRaidersFragment newInstance() {

        Bundle args = new Bundle();

        HotRaidersFragment fragment = new HotRaidersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_raiders, container, false);
        // Binding has to come before initView, which reads all three bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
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
        // The first load is a refresh with Num 0, so its success sets page to 1 and turns
        // load-more on.
        requestData(0,Constant.TYPE_REFRESH);
    }

    private void requestData(int num,final int type){
        String url = "http://www.shop-api.example/home/HotRaidersList";
        /**
         *参数：Num
         *首次从0开始
         */
        RequestParams params = new RequestParams();
        params.put("Num",num);
        HttpUtil.getInstance(_mActivity).get(url,params,true,new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // 页面已销毁（视图已解绑）
                if (mRefreshLayout == null) return;
                // When json is empty or parsing yields null, nothing below runs: the adapter, page
                // and refresh layout all stay as they were.
                if (!CheckUtils.isEmpty(json)) {
                    HotRaidersList bd = JsonTools.fromJson(json, HotRaidersList.class);
                    if (null != bd){
                        ArrayList<ResultDataBean> newList = bd.ResultData;
                        if (null != newList && newList.size() > 0){
                            for(int i = 0;i < newList.size(); i++){
                                // setItemType fixes the value the multi-item adapter reads to pick
                                // a layout, so it must run before setNewData or addData hands the
                                // items over.
                                newList.get(i).setItemType();
                            }
                            if ( type == Constant.TYPE_REFRESH) {
                                // Example: a refresh with items makes page 1; the next load-more
                                // sends Num 1, and its success makes page 2 and appends.
                                page = 1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                // onRefresh switched load-more off; it returns only once the new
                                // first page is shown.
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
                            // Empty data ends load-more even for a refresh, and restores the
                            // refresh that load-more disabled; an empty refresh clears the list
                            // and stops the spinner.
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
                // 页面已销毁（视图已解绑）
                if (mRefreshLayout == null) return;
                // The base class's listRequestFailed gets the type so it can tell a refresh
                // failure from a load-more failure.
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter chooses each row's layout from the item's type, using the mapping registered
        // in its constructor.
        mAdapter = new HeadlinesContentAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Passing mRecyclerView lets the adapter call onLoadMoreRequested when the list reaches
        // its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks for which isDoubleClick returns true are ignored; otherwise the tapped
                // item's ID goes to the detail page under the "id" extra.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(_mActivity, StrategyDetailActivity.class);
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
        //销毁之后用handler延时清空数据源并释放图片内存
        Handler handler = new Handler();
        // The task runs 500 ms later, well after ButterKnife.unbind below has already nulled the
        // views.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {
                //界面销毁之后，手动删除数据源，置空
                mList = null;
                if (null != mAdapter){
                    // The library replaces a null list with an empty one, so the adapter drops its
                    // references to the loaded items.
                    mAdapter.setNewData(null);
                }
                // Clears Glide's in-memory bitmap cache; System.gc only asks the runtime for a
                // collection.
                Glide.get(MyApplication.getAppContext()).clearMemory();
                System.gc();
            }
        }, 500);

        ButterKnife.unbind(this);
    }

    private static class HeadlinesContentAdapter extends BaseMultiItemQuickAdapter<ResultDataBean, BaseViewHolder> {
        public HeadlinesContentAdapter(List data) {
            super(data);
            // Each item type constant maps to its own layout; convert fills the views of whichever
            // layout the holder was built from.
            addItemType(Constant.INVENTORY_ONE,R.layout.item_headlines_one);
            addItemType(Constant.INVENTORY_ONE_RIGHT, R.layout.item_headlines_one_right);
            addItemType(Constant.INVENTORY_THREE, R.layout.item_headlines_three);

        }

        @Override
        protected void convert(BaseViewHolder holder, ResultDataBean data) {
            // The holder's view type is the item type of the bound entry, so each case only
            // touches ids present in its own layout.
            switch (holder.getItemViewType()){
                case Constant.INVENTORY_ONE:
                    IxnoFenUtil.showText((TextView) holder.getView(R.id.tv_title), data.Title);
                    IxnoFenUtil.showImage((ImageView)holder.getView(R.id.img_pic), data.Pics);
                    IxnoFenUtil.showText((TextView)holder.getView(R.id.tv_mobile), data.UserNick);
                    IxnoFenUtil.showText((TextView)holder.getView(R.id.tv_goods),data.MessageNum);
                    IxnoFenUtil.showDateText((TextView)holder.getView(R.id.tv_time),data.Addtime);
                    break;
                case Constant.INVENTORY_ONE_RIGHT:
                    // This type shows only a fixed drawable in img_pic; none of the item's own
                    // fields are used.
                    ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_right, (ImageView) holder.getView(R.id.img_pic));
                    break;
                case Constant.INVENTORY_THREE:
                    String[] pics = data.getPics();
                    // All three images need at least three entries; with fewer, for example two,
                    // none of the three image views is set, and only the text fields below are
                    // filled.
                    if (null != pics && pics.length >= 3){
                        IxnoFenUtil.showImage((ImageView) holder.getView(R.id.img_headlines_left), pics[0]);
                        IxnoFenUtil.showImage((ImageView) holder.getView(R.id.img_headlines_centre), pics[1]);
                        IxnoFenUtil.showImage((ImageView) holder.getView(R.id.img_headlines_right), pics[2]);
                    }
                    IxnoFenUtil.showText((TextView) holder.getView(R.id.tv_title), data.Title);
                    IxnoFenUtil.showText((TextView)holder.getView(R.id.tv_mobile), data.UserNick);
                    IxnoFenUtil.showText((TextView)holder.getView(R.id.tv_goods),data.MessageNum);

                    IxnoFenUtil.showDateText((TextView)holder.getView(R.id.tv_time),data.Addtime);
                    break;
            }
        }
    }
}
