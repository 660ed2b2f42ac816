/*
 * Hosts a tab strip over a pager. The first tab is a fixed ChoiceFragment, and one
 * OtherMatchFragment follows for each category that a web request returns. onCreateView binds the
 * pager, finds the tab strip and starts the request, while onLazyInitView builds pages for the
 * titles known so far and attaches the adapter. Whichever of the two finishes last adds the rest.
 * setFragmentData only creates pages for titles that have none yet, so after each call tabTitles
 * and mFragments have the same length and order.
 */
package com.ixnofen.android.fragment.secondTab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnofen.android.R;
import com.ixnofen.android.adapter.MatchAdapter;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.netModel.secondTab.CollocationType;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;

import java.util.ArrayList;

/**
 * 拼搭
 */

public class SecondTabFragment extends BaseFragment {

    @Bind(R.id.vp_match)
    ViewPager vpMatch;
    private SlidingTabLayout tlMatch;

    /**
     * Index 0 is the fixed first tab; index i above 0 is the title of list.get(i - 1).
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MatchAdapter mAdapter;

    /**
     * Categories from the reply; null until the reply arrives.
     */
    private ArrayList<CollocationType.ResultDataBean> list;

    public static SecondTabFragment newInstance() {
        Bundle args = new Bundle();
        SecondTabFragment fragment = new SecondTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_tab, container, false);
        ButterKnife.bind(this, view);
        tlMatch = (SlidingTabLayout) view.findViewById(R.id.tl_match);
        initView();
        return view;
    }

    private void initView() {
        // Added before the request, so the fixed page sits at index 0 whenever the category reply
        // arrives.
        tabTitles.add("精选");
        String url = "http://www.shop-headlines.example/home/GetCollocationType";
        HttpUtil instance = HttpUtil.getInstance(_mActivity);
        // The request is asynchronous: if onLazyInitView has already built the pages, the
        // category pages are added when the reply is in.
        instance.get(url, null, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                // The view is destroyed (views unbound).
                if (vpMatch == null) return;
                if (!CheckUtils.isEmpty(json)) {
                    CollocationType result = JsonTools.fromJson(json, CollocationType.class);
                    if (result != null) {
                        list = result.ResultData;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                tabTitles.add( list.get(i).Title);
                            }
                            // mAdapter is null until onLazyInitView runs; in that case the titles
                            // wait, and onLazyInitView builds every page.
                            if (mAdapter != null) {
                                setFragmentData();
                                mAdapter.notifyDataSetChanged();
                                // Attaching the pager again lets the tab strip pick up the added
                                // titles.
                                tlMatch.setViewPager(vpMatch);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {

            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setFragmentData();
        // The adapter gets these same list objects, so pages added later appear after
        // notifyDataSetChanged.
        mAdapter = new MatchAdapter(getChildFragmentManager(), mFragments, tabTitles);
        vpMatch.setAdapter(mAdapter);
        tlMatch.setViewPager(vpMatch);
    }

    private void setFragmentData() {
        if(tabTitles.size()>0){
            // Starts from the number of pages already made, so a later call only adds pages for
            // new titles: with 1 page and 4 titles it creates pages 1 to 3.
            for (int i = mFragments.size(); i < tabTitles.size(); i++) {
                Fragment tabFragment;
                if(i==0){
                    tabFragment = ChoiceFragment.newInstance();
                }else {
                    // Title i belongs to category i - 1, because index 0 is the fixed tab.
                    tabFragment = OtherMatchFragment.newInstance(tabTitles.get(i),list.get(i-1).Pic);
                }
                mFragments.add(tabFragment);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
