/*
 * Shows a RecyclerView of rows whose first row is always the fixed hot-guides entry, followed by
 * one row per guide category loaded from the server. The `list` field is shared state: `showRows`
 * turns it into row titles, and `getTarget` maps a tapped row back to it to choose a fragment. Row
 * 0 opens `HotRaidersFragment`. Any later row opens `StrategyListFragment` with that category's ID
 * and Title. The lazy-init request replaces `list` and redraws the rows.
 */
package com.ixnofen.android.fragment.thirdTab;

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
import com.ixnofen.android.netModel.thirdTab.RaidersList;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 攻略：热门攻略，然后每个攻略分类一行
 */
public class ThirdTabFragment extends BaseFragment implements RowAdapter.Targets {
    private RowAdapter mAdapter;
    /**
     * Starts empty, so the first `showRows` call shows only the fixed row. A successful response
     * replaces the whole list rather than appending to it.
     */
    private ArrayList<RaidersList.ResultDataBean> list = new ArrayList<>();

    public static ThirdTabFragment newInstance() {
        Bundle args = new Bundle();
        ThirdTabFragment fragment = new ThirdTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_tab, container, false);
        mAdapter = RowAdapter.attach((RecyclerView) view.findViewById(R.id.rv_third_tab), this);
        // Runs before any network data exists, so the fixed row appears at once. `mAdapter` must
        // already be attached here because `showRows` uses it.
        showRows();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The `true` argument asks `HttpUtil` to show a loading dialog while the request runs.
        HttpUtil.getInstance(_mActivity).get(Urls.BASE_URL + Urls.RAIDERS_LIST, null, true, new HttpHandler() {
            @Override
            public void onSuccess(int statusCode, int requestCode, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    RaidersList bd = JsonTools.fromJson(json, RaidersList.class);
                    // `JsonTools` returns null on malformed JSON. In that case, or when ResultData
                    // is missing, the current rows stay as they are.
                    if (bd != null && bd.ResultData != null) {
                        list = bd.ResultData;
                        showRows();
                    }
                }
            }

            // Failures are ignored, so the screen keeps whatever rows it already shows.
            @Override
            public void onFailure(int statusCode, int requestCode, String msg, Throwable e) {
            }
        });
    }

    private void showRows() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("热门攻略");
        // Titles are offset by one from `list`, because index 0 holds the fixed row.
        for (RaidersList.ResultDataBean item : list) titles.add(item.Title);
        mAdapter.setNewData(titles);
    }

    @Override
    public SupportFragment getTarget(int position) {
        if (position == 0) return HotRaidersFragment.newInstance();
        // Undoes the offset of the fixed row. For example, tapping position 3 opens `list.get(2)`.
        RaidersList.ResultDataBean item = list.get(position - 1);
        return StrategyListFragment.newInstance(item.ID, item.Title);
    }
}
