/*
 * Shows a two-column grid of list entries below a header that holds a banner carousel and a
 * horizontal row of category tabs. On lazy init, two independent requests fetch the banner and the
 * tabs. When the tabs arrive, the first tab is checked and its list is loaded. requestRecyclerData
 * is the one loading path for swipe refresh, tab changes and load-more. These share the field
 * type, which is the selected tab title, and page, which is the next num sent for load-more.
 * Callbacks return early when mRefreshLayout is null, because onDestroyView clears the bound
 * views.
 */
package com.ixnofen.android.fragment.secondTab;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.ixnofen.android.activity.BannerActivity;
import com.ixnofen.android.activity.MatchDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.decotration.GridDecoration;
import com.ixnofen.android.netModel.All.BannerInfo;
import com.ixnofen.android.netModel.secondTab.SevenDayTypeList;
import com.ixnofen.android.netModel.secondTab.ShowBannerDetail;
import com.ixnofen.android.netModel.thirdTab.SevenType;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.view.FlyBanner;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener, so onRefresh and onLoadMoreRequested both feed
 * requestRecyclerData.
 */
public class ShowFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_show)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_show)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.title_show)
    TitleView mTitleView;

    private ShowContentAdapter mAdapter;
    private FlyBanner mFlyBanner;
    private View headView;
    private RecyclerView recyclerView;
    private SevenTypeAdapter adapter;

    /**
     * Value sent as num on the next load-more. It is set to 1 after each successful non-empty
     * refresh and grows by one per non-empty load-more page, so a failed request retries the same
     * num.
     */
    private int page = 0;
    /**
     * Title of the checked tab. Tab taps, refresh and load-more all send it as the Type parameter,
     * and it is null until a tab is set.
     */
    private String type;

    /**
     * Starting data of the content adapter; refreshes replace the adapter's data through
     * setNewData.
     */
    ArrayList<SevenDayTypeList.ResultDataBean> mList = new ArrayList<>();
    /**
     * Carousel image URLs, index-aligned with bannerInfos so that a tapped position finds its
     * link.
     */
    private ArrayList<String> banners = new ArrayList<>();
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    /**
     * Tab data. After the tab request succeeds, this field and the tab adapter hold the same list,
     * which the tab click listener relies on when it flips isChecked by index.
     */
    ArrayList<SevenType.ResultDataBean> list = new ArrayList<>();

    public static ShowFragment newInstance() {
        Bundle args = new Bundle();
        ShowFragment fragment = new ShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        // Binding must come before initView, which uses all three bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity.getApplication(), 2));
        int color = getResources().getColor(R.color.gray);
        // GridDecoration gets spacing 8 and gray; this override picks which of its four side flags
        // are set at each adapter position. Position 0 holds the header and gets none. After that,
        // odd positions set flags 2 and 3 and even ones set 0 and 3. For example, position 1 gives
        // {false,false,true,true} and position 2 gives {true,false,false,true}.
        mRecyclerView.addItemDecoration(new GridDecoration(_mActivity.getApplication(), 8, color) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                boolean[] booleans = {false, false, false, false};
                if (itemPosition == 0) {
                    return booleans;
                } else {
                    switch (itemPosition % 2) {
                        case 0:
                            booleans[0] = true;
                            booleans[3] = true;
                            break;
                        case 1:
                            booleans[2] = true;
                            booleans[3] = true;
                            break;
                    }
                }
                return booleans;
            }
        });
        // Inflated with the RecyclerView as parent but not attached. initRecyclerView adds it as
        // the adapter header and initHeadView looks up its children, so it must exist before both
        // run.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.head_show, mRecyclerView, false);
        initRecyclerView();
        initHeadView();
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void initHeadView() {
        mFlyBanner = (FlyBanner) headView.findViewById(R.id.banner_show);
        mFlyBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banners without an href do nothing. Others open BannerActivity with the
                // BannerInfo at the same index, serialized under the key banner.
                if (bannerInfos != null) {
                    if (!TextUtils.isEmpty(bannerInfos.get(position).href)) {
                        Intent intent = new Intent();
                        intent.setClass(_mActivity, BannerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("banner", bannerInfos.get(position));
                        intent.putExtras(bundle);
                        _mActivity.startActivity(intent);
                    }
                }
            }
        });
        recyclerView = (RecyclerView) headView.findViewById(R.id.recycler);
        // Tabs scroll sideways in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SevenTypeAdapter(R.layout.item_show_head, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    //点击，设置不包括当前item的其他item全部为未选状态
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).isChecked = false;
                    }
                    list.get(i).isChecked = true;
                    // Redraws every tab so that convert can restyle both the previously checked
                    // tab and the new one.
                    adapter.notifyDataSetChanged();
                    //获取点击的item，里面装载了title和id
                    type = adapter.getItem(i).Title;
                    // Choosing a tab reloads from num 0 as a refresh, replacing the grid rather
                    // than appending to it.
                    requestRecyclerData(type, 0, Constant.TYPE_REFRESH);
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Only the tab request leads on to a list load; the banner request just fills the
        // carousel.
        initHeadViewData();
        initBanner();
    }

    private void initHeadViewData() {
        String url = "http://www.news-app.example/home/SevenType";
        HttpUtil.getInstance(_mActivity).get(url, null, true, new HttpHandler() {
            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {

            }

            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    SevenType bd = JsonTools.fromJson(json, SevenType.class);
                    if (bd != null) {
                        ArrayList<SevenType.ResultDataBean> newList = bd.ResultData;
                        // An empty tab list changes nothing. Otherwise the field is swapped for
                        // the new list and handed to the adapter, and the first tab is checked and
                        // loaded as a refresh from num 0.
                        if (newList.size() > 0) {
                            list = newList;
                            list.get(0).isChecked = true;
                            adapter.setNewData(list);
                            type = adapter.getItem(0).Title;
                            requestRecyclerData(type, 0, Constant.TYPE_REFRESH);
                        }
                    }
                }
            }
        });
    }

    private void initBanner() {
        String url = "http://www.news-app.example/home/SevenBanner";
        HttpUtil.getInstance(_mActivity).get(url, null, true, new HttpHandler() {

            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    ShowBannerDetail bd = JsonTools.fromJson(json, ShowBannerDetail.class);
                    if (bd != null) {
                        ArrayList<ShowBannerDetail.ResultDataBean> banner = bd.ResultData;
                        if (banner.size() > 0) {
                            banners.clear();
                            for (int i = 0; i < banner.size(); i++) {
                                bannerInfos.add(new BannerInfo(banner.get(i).Title, banner.get(i).Href));
                                banners.add("http://www.news-app.example" + banner.get(i).Pic);
                            }
                            mFlyBanner.setImagesUrl(banners, _mActivity.getApplicationContext());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {

            }
        });
    }

    /**
     * title is sent as Type and num as num. Inside this method the int parameter type hides the
     * String field of the same name, so type here means Constant.TYPE_REFRESH or
     * Constant.TYPE_UPLOAD.
     */
    private void requestRecyclerData(String title, int num, final int type) {
        String url = "http://www.news-app.example/home/GetSevenDayTypeList";
        RequestParams params = new RequestParams();
        params.put("num", num);
        params.put("Type", title);
        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {

            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // The view is destroyed (views unbound).
                if (mRefreshLayout == null) return;
                if (!CheckUtils.isEmpty(json)) {
                    SevenDayTypeList bd = JsonTools.fromJson(json, SevenDayTypeList.class);
                    if (bd != null) {
                        ArrayList<SevenDayTypeList.ResultDataBean> newList = bd.ResultData;
                        // An empty or null page ends load-more, stops the spinner and turns
                        // pull-to-refresh back on.
                        if (newList == null || newList.size() <= 0) {
                            // An empty refresh clears the grid, while an empty load-more page
                            // appends nothing.
                            if (type == Constant.TYPE_REFRESH) {
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                            } else if (type == Constant.TYPE_UPLOAD && newList != null) {
                                mAdapter.addData(newList);
                            }
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.setEnabled(true);
                        } else {
                            if (type == Constant.TYPE_REFRESH) {
                                // Page 0 has just been shown, so the next load-more asks for num
                                // 1.
                                page = 1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                // A refresh shorter than Constant.TOP_ROW_COUNT rows means there
                                // is nothing more, so load-more stays off; a full page turns it
                                // on.
                                if (newList.size() < Constant.TOP_ROW_COUNT) {
                                    mAdapter.setEnableLoadMore(false);
                                } else {
                                    mAdapter.setEnableLoadMore(true);
                                }
                            } else if (type == Constant.TYPE_UPLOAD) {
                                // For example, after a refresh page is 1. The first load-more
                                // sends num 1, and on success page becomes 2. A short page then
                                // ends load-more, and a full one lets the next scroll request
                                // again.
                                page++;
                                mAdapter.addData(newList);
                                if (newList.size() < Constant.TOP_ROW_COUNT) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                mRefreshLayout.setEnabled(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
                // The view is destroyed (views unbound).
                if (mRefreshLayout == null) return;
                // Passes the failure to listRequestFailed with the request kind. page is left as
                // is, so a retry asks for the same num.
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    private void initRecyclerView() {
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow,
                R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new ShowContentAdapter(R.layout.item_show, mList);
        mRecyclerView.setAdapter(mAdapter);
        // With the header attached, grid entries start at adapter position 1, which the
        // decoration's position 0 case depends on.
        mAdapter.setHeaderView(headView);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens MatchDetailActivity with the tapped entry's ID under the key id;
                // NoDoubleClickUtils drops rapid repeat taps.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(_mActivity, MatchDetailActivity.class);
                    intent.putExtra("id", mAdapter.getItem(i).ID);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off before the refresh request so the two are not pending
        // together. A non-empty refresh turns it back on only for a full page.
        mAdapter.setEnableLoadMore(false);
        requestRecyclerData(type, 0, Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off during load-more and turned back on after the page
        // arrives or the request fails.
        mRefreshLayout.setEnabled(false);
        requestRecyclerData(type, page, Constant.TYPE_UPLOAD);
    }

    /**
     * Binds one grid entry through IxnoFenUtil: title, picture, item count followed by a fixed
     * label, user nick and avatar.
     */
    private static class ShowContentAdapter extends BaseQuickAdapter<SevenDayTypeList.ResultDataBean, BaseViewHolder> {

        public ShowContentAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SevenDayTypeList.ResultDataBean item) {
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item.Title);
            IxnoFenUtil.showImage((ImageView) helper.getView(R.id.img_pic), item.Pic);
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_num), item.BabyNum + "个单品");
            IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_mobile), item.UserNick);
            IxnoFenUtil.showImageAvator((ImageView) helper.getView(R.id.img_user), item.UserImg);
        }
    }

    private static class SevenTypeAdapter extends BaseQuickAdapter<SevenType.ResultDataBean, BaseViewHolder> {

        public SevenTypeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SevenType.ResultDataBean item) {
            TextView textview = helper.getView(R.id.tv_title);
            IxnoFenUtil.showText(textview, item.Title);
            ImageView imageview = helper.getView(R.id.img_icon);
            // Both branches set the icon's visibility and the typeface, because a recycled view
            // would otherwise keep the styling of the tab it last showed.
            if (item.isChecked) {
                imageview.setVisibility(View.VISIBLE);
                textview.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                imageview.setVisibility(View.GONE);
                textview.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view is destroyed. Network callbacks that arrive later
        // find them null and return early.
        ButterKnife.unbind(this);
    }
}
