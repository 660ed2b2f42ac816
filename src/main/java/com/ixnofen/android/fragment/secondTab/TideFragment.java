/*
 * Shows a fixed placeholder screen with no network loading. It has a header image from a bundled
 * drawable, a two-column grid of six cells that all show the same drawable, and bottom layouts
 * that each show the same toast. Tapping any cell opens one shopping URL from string resources.
 * Setup is split across two calls. onCreateView builds the layout manager, decoration and header,
 * and onLazyInitView then creates the adapter, attaches that header and wires refresh, load-more
 * and the back button. The header must therefore exist before lazy init runs. Refresh just stops
 * the spinner, and load-more ends at once.
 */
package com.ixnofen.android.fragment.secondTab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.decotration.GridDecoration;
import com.ixnofen.android.util.GoToShoppingApp;
import com.ixnofen.android.util.ImageLoader;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class TideFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_tide)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_tide)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.title_tide)
    TitleView mTitleView;

    private TideContentAdapter mAdapter;
    private View headView;

    public static TideFragment newInstance() {
        Bundle args = new Bundle();
        TideFragment fragment = new TideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tide, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Two-column grid built with the application context rather than the activity.
        mRecyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 2));
        int color = getResources().getColor(R.color.white);
        mRecyclerView.addItemDecoration(new GridDecoration(MyApplication.getAppContext(), 8, color) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                boolean[] booleans = {false, false, false, false};
                // No header case here: every position, including the header at 0, gets flags by
                // parity. Even positions set 0 and 3, so position 0 gives {true,false,false,true},
                // and odd positions set 2 and 3.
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
                return booleans;
            }
        });
        // Built here but attached as the adapter header only in initRecyclerView, which runs later
        // on lazy init.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.head_tide, mRecyclerView, false);
        ImageView img = (ImageView) headView.findViewById(R.id.img_head_tide);
        ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_info, img);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRefreshLayout.setColorSchemeResources(R.color.google_red, R.color.google_yellow,
                R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);

        // The six strings "0" to "5" only fix the cell count.
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            datas.add("" + i);
        }

        mAdapter = new TideContentAdapter(R.layout.item_tide, datas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(headView);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Every cell opens the same URL from string resources; NoDoubleClickUtils
                    // drops rapid repeat taps.
                    GoToShoppingApp.openTheShoppingWebsite(_mActivity, _mActivity.getString(R.string.url));
                }
            }
        });
        // The back button is wired only once lazy init has run.
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @OnClick({R.id.ll_bottom_package, R.id.ll_bottom_star, R.id.ll_bottom_light})
    public void onLayoutClick() {
        // All three bottom layouts land here and show the same toast text from resources.
        ToastUtils.showShort(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.toast));
    }

    @Override
    public void onRefresh() {
        // Nothing is fetched; the spinner is stopped as soon as the pull starts it.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The placeholder list never grows, so load-more is ended at the first request.
        mAdapter.loadMoreEnd(true);
    }

    private static class TideContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TideContentAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each cell shows the same drawable whatever its item value.
            ImageView img = (ImageView) helper.getView(R.id.img_item_tide_centre);
            ImageLoader.withResImg(MyApplication.getAppContext(), R.drawable.pic_2colum, img);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
