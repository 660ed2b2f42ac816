/*
 * Inventory tab: a list of entry rows made of two fixed titles, then the theme categories, then
 * the slide categories, both fetched from the server. The two requests start on lazy init and run
 * independently. Whichever reply arrives replaces its own list and rebuilds every row, so the
 * order of replies does not change the final row order. getTarget maps a tapped position back to
 * the same three groups and returns a new fragment for it.
 */
package com.ixnofen.android.fragment.firstTab;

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
import com.ixnofen.android.netModel.firstTab.DetailedSlideType;
import com.ixnofen.android.netModel.firstTab.DetailedType;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 清单：头条、更多，然后每个主题分类和每个滑块分类一行
 */
public class FirstTabFragment extends BaseFragment implements RowAdapter.Targets {
    /**
     * These fill the first rows; getTarget handles positions 0 and 1 one by one, so a title added
     * here also needs its own case there.
     */
    private static final String[] FIXED = {"头条", "更多"};
    private RowAdapter mAdapter;
    /**
     * Both lists start empty so that showRows can run before any reply arrives.
     */
    private ArrayList<DetailedType.ResultDataBean> types = new ArrayList<>();
    private ArrayList<DetailedSlideType.ResultDataBean> slideTypes = new ArrayList<>();

    public static FirstTabFragment newInstance() {
        Bundle args = new Bundle();
        FirstTabFragment fragment = new FirstTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_tab, container, false);
        mAdapter = RowAdapter.attach((RecyclerView) view.findViewById(R.id.rv_first_tab), this);
        // Shows the fixed rows at once, plus any categories already held when the view is rebuilt.
        showRows();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        HttpUtil.getInstance(_mActivity).get(Urls.BASE_URL + Urls.DETAILED_TYPE, null, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    DetailedType bd = JsonTools.fromJson(json, DetailedType.class);
                    // A reply without ResultData keeps the previous list, and an empty ResultData
                    // removes the theme rows; request failures are ignored, leaving the rows as
                    // they are.
                    if (bd != null && bd.ResultData != null) {
                        types = bd.ResultData;
                        showRows();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
            }
        });
        HttpUtil.getInstance(_mActivity).get(Urls.BASE_URL + Urls.DETAILED_SLIDE_TYPE, null, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    DetailedSlideType bd = JsonTools.fromJson(json, DetailedSlideType.class);
                    if (bd != null && bd.ResultData != null) {
                        // Same rule for slide categories: a missing ResultData keeps the old list.
                        slideTypes = bd.ResultData;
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
     * Row order is the fixed titles, then the theme titles, then the slide titles; getTarget
     * depends on this exact order.
     */
    private void showRows() {
        ArrayList<String> titles = new ArrayList<>();
        for (String title : FIXED) titles.add(title);
        for (DetailedType.ResultDataBean type : types) titles.add(type.Title);
        for (DetailedSlideType.ResultDataBean slide : slideTypes) titles.add(slide.Title);
        mAdapter.setNewData(titles);
    }

    @Override
    public SupportFragment getTarget(int position) {
        if (position == 0) return HeadlinesFragment.newInstance();
        if (position == 1) return InventoryMoreFragment.newInstance();
        // Example: with 3 themes and 2 slides, row 4 becomes index 2 and opens the third theme by
        // its Title; row 6 becomes 4, past the 3 themes, and opens slide index 1 by its ID.
        position -= FIXED.length;
        if (position < types.size()) return InventoryListFragment.newInstance(types.get(position).Title);
        return SlideListFragment.newInstance(slideTypes.get(position - types.size()).ID);
    }
}
