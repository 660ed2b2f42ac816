/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and opens a detail activity
 * for a tapped item. Page 0 is requested on lazy init and on every pull, while load-more asks for
 * the page number stored in page. requestData serves both. On refresh it replaces the adapter's
 * data, and on load-more it appends to it. Pull-to-refresh and load-more are each disabled while
 * the other kind of request runs. Network callbacks stop early once the view has been unbound.
 */
package com.ixnofen.android.fragment.fifthTab;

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

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.NoticeDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.netModel.fifthTab.Notice;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.title_notice)
    TitleView mTitleView;
    @Bind(R.id.rv_notice)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_notice)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Created in initRecyclerView each time the view is built, over the shared mDataList.
     */
    private NoticeContentAdapter mAdapter;
    /**
     * Next page number to ask for on load-more. A non-empty refresh loads page 0 and sets this to
     * 1, and each non-empty load-more adds 1. For example, refresh gives 1, and one load-more
     * requests page 1 and leaves 2.
     */
    private int page = 0;
    private ArrayList<Notice.ResultDataBean> mDataList = new ArrayList<>();

    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity.getApplicationContext()));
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
        // The first load happens here, on lazy init, rather than in onCreateView.
        requestData(0, Constant.TYPE_REFRESH);
    }

    /**
     * @param num  页码
     * @param type 0为刷新，1为加载更多
     */
    private void requestData(int num, final int type) {
        String url = "http://www.app.example/home/GetNotice";
        RequestParams params = new RequestParams();
        // num is the zero-based page. A refresh always sends 0, and load-more sends the current
        // value of page.
        params.put("num", num);
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (mRefreshLayout == null) return;// 页面已销毁（视图已解绑）
                if (!CheckUtils.isEmpty(json)) {
                    Notice notice = JsonTools.fromJson(json, Notice.class);
                    if (notice != null) {
                        ArrayList<Notice.ResultDataBean> newList = notice.ResultData;
                        if (newList != null && newList.size() > 0) {
                            if (type == Constant.TYPE_REFRESH) {
                                // Page 0 is now shown, so the next load-more asks for page 1.
                                // Load-more is re-enabled because onRefresh turned it off.
                                page = 1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                mAdapter.setEnableLoadMore(true);
                            } else if (type == Constant.TYPE_UPLOAD) {
                                page++;
                                mAdapter.addData(newList);
                                mAdapter.loadMoreComplete();
                                // Pull-to-refresh is re-enabled because onLoadMoreRequested turned
                                // it off.
                                mRefreshLayout.setEnabled(true);
                            }
                        } else {
                            // A missing or empty list closes out either kind of request. It stops
                            // the spinner, marks load-more as ended and re-enables pulling.
                            mRefreshLayout.setRefreshing(false);
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                if (mRefreshLayout == null) return;// 页面已销毁（视图已解绑）
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new NoticeContentAdapter(R.layout.item_notice, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        // Registers this fragment as the adapter's load-more listener for this list. The callback
        // is onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(_mActivity, NoticeDetailActivity.class);
                // The tapped notice's ID goes to NoticeDetailActivity as the "id" extra.
                intent.putExtra("id", mAdapter.getItem(position).ID);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh so the two kinds of request do not overlap. A
        // non-empty refresh result turns it back on.
        mAdapter.setEnableLoadMore(false);
        requestData(0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while a page loads. Both the non-empty and empty result branches
        // turn it back on.
        mRefreshLayout.setEnabled(false);
        requestData(page, Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 公告列表适配器
     */
    private static class NoticeContentAdapter extends BaseItemDraggableAdapter<Notice.ResultDataBean, BaseViewHolder> {
        public NoticeContentAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Fills one row from its ResultDataBean: title, picture, intro and add time, each through
         * an IxnoFenUtil helper. The adapter is static, so it holds no reference to the fragment.
         */
        @Override
        protected void convert(BaseViewHolder helper, Notice.ResultDataBean item) {
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
            IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pic), item.Pic);
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_intro), item.Intro);
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_time), item.Addtime);
        }
    }
}
