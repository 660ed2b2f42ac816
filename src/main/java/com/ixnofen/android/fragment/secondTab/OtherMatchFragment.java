/*
 * Shows one collocation category as a two-column paged grid. A header image from the "pic"
 * argument sits at adapter position 0, and the items of the category named by "title" follow it.
 * Lazy init and pull-to-refresh request page 0 and replace the items; scrolling to the end
 * requests the next page and appends it. While one kind of request runs, the other is switched off
 * (refresh turns load-more off, and load-more turns pull-to-refresh off) until a reply or failure
 * handling turns it back on. Tapping an item opens MatchDetailActivity with that item's ID.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.MatchDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.constant.Urls;
import com.ixnofen.android.decotration.GridDecoration;
import com.ixnofen.android.netModel.secondTab.CollocationTypeList;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼搭分类页：分类图片做头部，下面是两列分页列表
 */
public class OtherMatchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private OtherMatchContentAdapter mAdapter;
    /**
     * Number of the next page for load-more: set to 1 after a non-empty refresh and raised by one
     * after each non-empty load-more.
     */
    private int page = 0;
    /**
     * Category name, sent as the Type query value.
     */
    private String title;

    public static OtherMatchFragment newInstance(String title, String pic) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("pic", pic);
        OtherMatchFragment fragment = new OtherMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_match, container, false);
        title = getArguments().getString("title");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_other_match);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_other_match);
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 2));
        // 8 dp gray gaps; the subclass below picks the sides for each position.
        mRecyclerView.addItemDecoration(new GridDecoration(MyApplication.getAppContext(), 8, getResources().getColor(R.color.gray)) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                // position 0 is the header; the items after it alternate between the two columns
                boolean[] booleans = new boolean[]{false, false, false, false};
                if (itemPosition > 0) {
                    // Odd positions (1, 3, ...) get a right gap and even ones a left gap, so one
                    // gap separates the two columns; every item also gets a bottom gap, and the
                    // header gets none.
                    booleans[itemPosition % 2 == 1 ? 2 : 0] = true;
                    booleans[3] = true;
                }
                return booleans;
            }
        });
        mAdapter = new OtherMatchContentAdapter(R.layout.item_choice, new ArrayList<CollocationTypeList.ResultDataBean>());
        // Inflated with the RecyclerView as parent only to get layout params, not attached;
        // setHeaderView makes it adapter position 0.
        View headView = LayoutInflater.from(_mActivity).inflate(R.layout.head_other_match, mRecyclerView, false);
        IxnoFenUtil.showImage((ImageView) headView.findViewById(R.id.img_head_other_match), getArguments().getString("pic"));
        mAdapter.setHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(_mActivity, MatchDetailActivity.class);
                    intent.putExtra("id", mAdapter.getItem(position).ID);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is a refresh of page 0, which sets page to 1 when items come back.
        requestData(0, Constant.TYPE_REFRESH);
    }

    /**
     * @param num  页码
     * @param type 0为刷新，1为加载更多
     */
    private void requestData(int num, final int type) {
        RequestParams params = new RequestParams();
        params.put("Type", title);
        params.put("num", num);
        HttpUtil.getInstance(_mActivity).get(Urls.BASE_URL + Urls.COLLOCATION_SEVEN_DAY_TYPE_LIST, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    CollocationTypeList bd = JsonTools.fromJson(json, CollocationTypeList.class);
                    if (bd != null) {
                        ArrayList<CollocationTypeList.ResultDataBean> newList = bd.ResultData;
                        if (newList != null && newList.size() > 0) {
                            // A non-empty refresh replaces the items, so the next load-more asks
                            // for page 1, and load-more is turned back on after onRefresh switched
                            // it off.
                            if (type == Constant.TYPE_REFRESH) {
                                page = 1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                // Example: after a refresh page is 1; load-more sends num 1, and a
                                // non-empty reply makes page 2.
                                page++;
                                mAdapter.addData(newList);
                                mAdapter.loadMoreComplete();
                                // Turns pull-to-refresh back on, which onLoadMoreRequested
                                // switched off.
                                mRefreshLayout.setEnabled(true);
                            }
                        } else {
                            //刷新为空时清掉旧数据
                            if (type == Constant.TYPE_REFRESH) {
                                mAdapter.setNewData(newList);
                            }
                            // An empty reply of either kind ends paging; after an empty refresh,
                            // load-more stays off as onRefresh left it, and page keeps its old
                            // value.
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.setRefreshing(false);
                            mRefreshLayout.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                // Shared handling in BaseFragment stops the spinner, turns refresh back on and,
                // for load-more, marks the footer as failed.
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Switched off so that no load-more can append while the list is being replaced; a
        // non-empty refresh reply turns it back on.
        mAdapter.setEnableLoadMore(false);
        requestData(0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until the load-more reply or its failure handling turns it
        // back on.
        mRefreshLayout.setEnabled(false);
        requestData(page, Constant.TYPE_UPLOAD);
    }

    //适配器
    private static class OtherMatchContentAdapter extends BaseQuickAdapter<CollocationTypeList.ResultDataBean, BaseViewHolder> {

        public OtherMatchContentAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollocationTypeList.ResultDataBean item) {
            IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pic), item.Pic);
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_nice), item.UserNick);
            // BabyNum is shown with a count suffix, so 3 becomes "3个单品".
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_num), item.BabyNum + "个单品");
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
        }
    }
}
