/*
 * Picks tab: entry rows made of four fixed titles, then one row per collocation slide category
 * loaded from the server on lazy init. The reply replaces the held list and rebuilds all rows; a
 * failed request leaves only the rows already shown. Taps arrive through RowAdapter, and getTarget
 * turns the position into a new fragment.
 */
package com.ixnofen.android.fragment.secondTab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnofen.android.R;
import com.ixnofen.android.adapter.RowAdapter;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Urls;
import com.ixnofen.android.netModel.secondTab.CollocationSlide;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 精选：七天专题、潮流、排行榜、流行资讯，然后每个搭配滑块分类一行
 */
public class ChoiceFragment extends BaseFragment implements RowAdapter.Targets {
    /**
     * Their order must match cases 0 to 3 in getTarget.
     */
    private static final String[] FIXED = {"七天专题", "潮流", "排行榜", "流行资讯"};
    private RowAdapter mAdapter;
    private ArrayList<CollocationSlide.ResultDataBean> list = new ArrayList<>();

    public static ChoiceFragment newInstance() {
        Bundle args = new Bundle();
        ChoiceFragment fragment = new ChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice, container, false);
        mAdapter = RowAdapter.attach((RecyclerView) view.findViewById(R.id.rv_choice), this);
        // Shows the fixed rows before any reply arrives.
        showRows();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        HttpUtil.getInstance(_mActivity).get(Urls.BASE_URL + Urls.COLLOCATION_SLIDE_TYPE, null, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    CollocationSlide bd = JsonTools.fromJson(json, CollocationSlide.class);
                    // A missing ResultData keeps the old list, and an empty one removes the
                    // category rows.
                    if (bd != null && bd.ResultData != null) {
                        list = bd.ResultData;
                        showRows();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
            }
        });
    }

    /**
     * The fixed titles come first, so category rows start at position FIXED.length.
     */
    private void showRows() {
        ArrayList<String> titles = new ArrayList<>();
        for (String title : FIXED) titles.add(title);
        for (CollocationSlide.ResultDataBean item : list) titles.add(item.Title);
        mAdapter.setNewData(titles);
    }

    @Override
    public SupportFragment getTarget(int position) {
        switch (position) {
            case 0:
                return ShowFragment.newInstance();
            case 1:
                return TideFragment.newInstance();
            case 2:
                return TopListFragment.newInstance();
            case 3:
                return FashionListFragment.newInstance();
            default:
                // Example: position 5, minus the 4 fixed rows, gives list index 1, the second
                // category, opened by its ID.
                return CollocationSlideListFragment.newInstance(list.get(position - FIXED.length).ID);
        }
    }
}
