/*
 * Shows the signed-in user's profile header above a paged list of saved items, with three tabs
 * that each choose a list endpoint, a detail screen and a removal endpoint. The shared field title
 * records the active tab. initData maps title to url and restarts at page 0, and requestData then
 * replaces or appends the adapter's data and advances page. Swipe-to-refresh, tab selection and
 * UpdateUserInfoEvent all route into initData, load-more reuses url and page, and a separate
 * profile request fills the header. Views are bound in onCreateView and cleared in onDestroyView,
 * which is why list callbacks first test mRefreshLayout for null.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.InventoryDetailActivity;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.activity.MatchDetailActivity;
import com.ixnofen.android.activity.StrategyDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.event.StartBrotherEvent;
import com.ixnofen.android.event.UpdateUserInfoEvent;
import com.ixnofen.android.netModel.All.AuthCode;
import com.ixnofen.android.netModel.fifthTab.RaidersCollectionList;
import com.ixnofen.android.netModel.fifthTab.User;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.TabLayoutUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.MyDialogFragment;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as both the swipe-refresh listener and the adapter's load-more listener, so both gestures
 * share this fragment's url and page state.
 */
public class FifthTabFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "FifthTabFragment";

    @Bind(R.id.title_fifth_tab)
    TitleView mTitleView;

    @Bind(R.id.rv_fifthTab)
    RecyclerView mRecyclerView;

    @Bind(R.id.refresh_fifthTab)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Header added to the adapter so it scrolls with the items; it holds the tab bar, the two
     * shortcuts and the profile views.
     */
    private View headView;
    /**
     * Page number sent as Num on load-more. It is set to 1 after a non-empty refresh and
     * incremented after each non-empty append: refresh then two loads leaves it at 3.
     */
    private int page = 0;
    /**
     * Active tab text. It must equal one of the case labels in initData and the two item
     * listeners, because it selects the list, detail and removal targets; starts as the first tab.
     */
    private String title = "清单收藏";
    /**
     * Initial backing list handed to the adapter; later setNewData calls replace it.
     */
    private List<String> mList = new ArrayList<>();
    private FifthTabContentAdapter mAdapter;
    /**
     * Current tab's list endpoint, kept so onLoadMoreRequested pages the same list the last
     * refresh loaded.
     */
    private String url;

    //headView
    private TextView tv_mobile;
    private TextView tv_nick;
    private ImageView img_user;
    /**
     * Removal endpoint chosen for the current tab when a delete icon is tapped.
     */
    private String clearUrl;
    /**
     * Shown when the adapter has no items; setHeaderAndEmpty(true) keeps the header visible above
     * it.
     */
    private View emptyView;




    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static FifthTabFragment newInstance() {
        Bundle args = new Bundle();

        FifthTabFragment fragment = new FifthTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fifth_tab, container, false);
        // Must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * EventBus registration here pairs with unregister in onDestroyView. Both extra views are
     * inflated against the RecyclerView for layout params but not attached. initHeadView must run
     * before setViewData can fill tv_nick, tv_mobile and img_user.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow, R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity.getApplicationContext()));

        headView = LayoutInflater.from(_mActivity).inflate(R.layout.head_fifth_tab, mRecyclerView, false);
        emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.empty_view, mRecyclerView, false);

        initHeadView();
        initRecyclerView();
        setViewOnClick();
    }

    private void setViewOnClick() {
        // The left title button opens settings by posting a StartBrotherEvent with a new
        // MineFragment.
        mTitleView.getLeft_ibtn().setContentDescription("设置");
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转设置
                EventBus.getDefault().post(new StartBrotherEvent(MineFragment.newInstance()));
            }
        });
    }

    /*初始化头布局*/
    private void initHeadView() {
        final TabLayout tlFifthTab = (TabLayout) headView.findViewById(R.id.tl_fifthTab);
        // Tab texts double as keys: onTabSelected copies the text into title, so they must stay
        // identical to the switch labels.
        tlFifthTab.addTab(tlFifthTab.newTab().setText("清单收藏"));
        tlFifthTab.addTab(tlFifthTab.newTab().setText("搭配收藏"));
        tlFifthTab.addTab(tlFifthTab.newTab().setText("攻略收藏"));

        // The indicator change is posted so it runs after the tab bar has been laid out.
        tlFifthTab.post(new Runnable() {
            @Override public void run() {
                TabLayoutUtils.setIndicator(tlFifthTab, 30, 30);
            }
        });
        // Added after the tabs, so selecting the first tab during addTab does not trigger a load.
        // Reselecting the current tab does nothing.
        tlFifthTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                title = tab.getText().toString();
                initData(title);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        headView.findViewById(R.id.ll_indent).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Drops a rapid second tap so only one navigation event is posted.
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                //跳转我的订单
                EventBus.getDefault().post(new StartBrotherEvent(IndentFragment.newInstance()));
            }
        });

        headView.findViewById(R.id.ll_announcement).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                //跳转公告
                EventBus.getDefault().post(new StartBrotherEvent(NoticeFragment.newInstance()));
            }
        });

        tv_nick = (TextView) headView.findViewById(R.id.tv_nick);
        tv_mobile = (TextView) headView.findViewById(R.id.tv_mobile);
        img_user = (ImageView) headView.findViewById(R.id.img_user);

        img_user.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // No stored user_id means not signed in, so the avatar opens the login screen;
                // otherwise it opens settings.
                if (TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    //跳转设置
                    EventBus.getDefault().post(new StartBrotherEvent(MineFragment.newInstance()));
                }
            }
        });
    }

    /**
     * An empty title returns without a request. An unmatched title leaves url unchanged. A match
     * requests page 0 as a refresh.
     */
    private void initData(String title) {
        if (CheckUtils.isEmpty(title)) {return;}
        switch (title) {
            case "清单收藏"://详细清单
                url = "http://www.app-service.example/home/DetailedCollectionList";
                break;
            case "搭配收藏"://搭配收藏
                url = "http://www.app-service.example/home/CollocationCollectionList";
                break;
            case "攻略收藏"://攻略收藏
                url = "http://www.app-service.example/home/RaidersCollectionList";
                break;
        }
        requestData(url, 0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first lazy load fetches the profile and the current tab only when a user_id is
        // stored; otherwise the header and list stay empty until a refresh or tab change.
        if (!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))) {
            requestData(SPUtils.getStrSharePre(_mActivity, "user_id"));
            initData(title);
        }
    }

    /**
     * Fetches the profile for the given uid; the result only updates the header.
     */
    private void requestData(String id) {
        String userUrl = "http://www.app-service.example/home/GetUser";
        RequestParams params = new RequestParams();
        params.put("uid", id);
        HttpUtil.getInstance(_mActivity).get(userUrl, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // An empty body or unparsable JSON leaves the header as it is.
                if (CheckUtils.isEmpty(json)) { return; }
                User bd = JsonTools.fromJson(json, User.class);
                if (bd == null) { return; }
                User.ResultDataBean data = bd.ResultData;
                if (data == null) { data = bd.new ResultDataBean(); }//没有这个用户（如已退出登录）时头部清空
                setViewData(data);
            }
            @Override public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {

            }
        });
    }

    /**
     * Writes avatar, nickname and mobile into the header views assigned in initHeadView.
     */
    private void setViewData(User.ResultDataBean data) {
        IxnoFenUtil.showImageAvator(img_user, data.user_img);
        IxnoFenUtil.showText(tv_nick, data.user_nick);
        IxnoFenUtil.showText(tv_mobile, data.user_mobile);
    }


    /**
     * Shared by refresh and load-more. type decides whether results replace (TYPE_REFRESH) or
     * append (TYPE_UPLOAD). All three endpoints are parsed as RaidersCollectionList, so the tabs
     * share one item shape.
     */
    private void requestData(String url, int num, final int type) {

        RequestParams params = new RequestParams();
        params.put("Num", num);
        params.put("uid", SPUtils.getStrSharePre(_mActivity, "user_id"));
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {

            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (mRefreshLayout == null) return;// 页面已销毁（视图已解绑）
                if (CheckUtils.isEmpty(json)) { return; }
                RaidersCollectionList bd = JsonTools.fromJson(json, RaidersCollectionList.class);
                if (bd == null) { return; }
                ArrayList<RaidersCollectionList.ResultDataBean> newList = bd.ResultData;
                // A null or empty result ends paging. A refresh clears the list and stops the
                // spinner, while a load-more appends the empty list. Either way loadMoreEnd marks
                // no further pages and refresh is re-enabled.
                if (newList == null || newList.size() <= 0) {
                    if (type == Constant.TYPE_REFRESH) {
                        mAdapter.setNewData(newList);
                        mRefreshLayout.setRefreshing(false);
                    } else if (type == Constant.TYPE_UPLOAD && newList != null) {
                        mAdapter.addData(newList);
                    }
                    mAdapter.loadMoreEnd();
                    mRefreshLayout.setEnabled(true);
                    return;
                }
                if (type == Constant.TYPE_REFRESH) {
                    // A refresh consumed page 0, so the next load-more asks for page 1.
                    page = 1;
                    mAdapter.setNewData(newList);
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                } else if (type == Constant.TYPE_UPLOAD) {
                    // For example, after a refresh page is 1; this load sent Num=1 and now moves
                    // page to 2.
                    page++;
                    mAdapter.addData(newList);
                    mAdapter.loadMoreComplete();
                    mRefreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                if (mRefreshLayout == null) return;// 页面已销毁（视图已解绑）
                // Passes the views and type to the base-class helper, so it knows whether a
                // refresh or a load-more failed.
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new FifthTabContentAdapter(R.layout.item_mine,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(headView);
        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // A tap on an item opens the current tab's detail screen, passing the item's ID as the
        // "id" extra.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                if (CheckUtils.isEmpty(title)) {
                    return;
                }
                Intent intent = null;
                switch (title) {
                    case "清单收藏"://详细清单
                        intent = new Intent(_mActivity, InventoryDetailActivity.class);
                        break;
                    case "搭配收藏"://搭配收藏
                        intent = new Intent(_mActivity, MatchDetailActivity.class);
                        break;
                    case "攻略收藏"://攻略收藏
                        intent = new Intent(_mActivity, StrategyDetailActivity.class);
                        break;
                }
                intent.putExtra("id", mAdapter.getItem(position).ID);
                startActivity(intent);
            }
        });

        // Fires for the delete icon registered in convert; it chooses the tab's removal endpoint,
        // then asks for confirmation before any request.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                if (CheckUtils.isEmpty(title)) {
                    return;
                }
                switch (title) {
                    case "清单收藏"://详细清单
                        clearUrl = "http://www.app-service.example/home/DetailedCollection";
                        break;
                    case "搭配收藏"://搭配收藏
                        clearUrl = "http://www.app-service.example/home/CollocationCollection";
                        break;
                    case "攻略收藏"://攻略收藏
                        clearUrl = "http://www.app-service.example/home/RaidersCollection";
                        break;
                }
                showRemoveDialog(clearUrl, mAdapter.getItem(position).ID, position);
            }
        });
        mAdapter.setEmptyView(emptyView);
        // Keeps the header visible when the empty view is shown.
        mAdapter.setHeaderAndEmpty(true);
    }

    /*删除对话框*/
    private void showRemoveDialog(final String url, final String cid, final int position) {
        // Inflated without a parent because the dialog fragment hosts it.
        View view = _mActivity.getLayoutInflater().inflate(R.layout.dialog_collected, null);

        final MyDialogFragment dialog = MyDialogFragment.getInstance(view, 0.75f);

        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the removal request for the position captured when the dialog opened, then
                // closes the dialog.
                requestRemove(url, cid, position);
                dialog.dismiss();
            }
        });

        // Listen for Negative Button click here
        view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Show the dialog fragment
        dialog.show(_mActivity.getFragmentManager(), "FifthTabFragment");
        // Outside touches do not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * On a parsed reply it shows the server's Msg, or a default text when Msg is null, and removes
     * the row at position. An empty or unparsable reply leaves the list unchanged.
     */
    private void requestRemove(String url, String cid, final int position) {
        RequestParams params = new RequestParams();
        params.put("uid", SPUtils.getStrSharePre(_mActivity, "user_id"));
        params.put("cid", cid);
        HttpUtil.getInstance(_mActivity).get(url, params, false, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (CheckUtils.isEmpty(json)) { return; }
                AuthCode bd = JsonTools.fromJson(json, AuthCode.class);
                if (bd == null) { return; }
                ToastUtils.showShort(_mActivity, bd.Msg == null ? "操作成功" : bd.Msg);
                mAdapter.remove(position);
            }

            @Override public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Hides the load-more footer so it cannot fire during a refresh. A non-empty refresh turns
        // loading back on with setEnableLoadMore(true).
        mAdapter.loadMoreEnd(true);
        initData(title);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops any refresh spinner, then asks for the next page of the list the last refresh
        // loaded.
        mRefreshLayout.setRefreshing(false);
        requestData(url, page, Constant.TYPE_UPLOAD);
    }

    /**
     * Fills each row from one saved item and registers the delete icon as a child click target for
     * the OnItemChildClickListener.
     */
    private class FifthTabContentAdapter extends BaseQuickAdapter<RaidersCollectionList.ResultDataBean, BaseViewHolder> {
        public FifthTabContentAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Only delegates to the base class.
         */
        @Override public void setEmptyView(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        protected void convert(BaseViewHolder helper, RaidersCollectionList.ResultDataBean item) {
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
            IxnoFenUtil.showDateText((TextView)helper.getView(R.id.tv_time), item.Addtime);
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_intro), item.Intro);
            IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pic), item.Pic);
            helper.addOnClickListener(R.id.img_delete);
        }
    }

    /**
     * After unbind the bound fields are null, which the list callbacks test before touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Delivered in EventBus's default mode on the posting thread. It reloads the header and
     * restarts the current tab at page 0.
     */
    @Subscribe
    public void onEventAsync(UpdateUserInfoEvent event) {
        requestData(SPUtils.getStrSharePre(_mActivity, "user_id"));
        initData(title);
    }
}
