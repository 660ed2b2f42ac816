/*
 * My orders screen: its own layout offers only a title bar whose back button pops it. The order
 * list itself is opened through AliUtil.showPage with the Alibaba orders page when Fragmentation
 * runs lazy init, the first time the fragment is shown.
 */
package com.ixnofen.android.fragment.fifthTab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.ixnofen.android.R;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.util.AliUtil;
import com.ixnofen.android.util.LogUtil;
import com.ixnofen.android.view.TitleView;

/**
 * 我的订单：第一次显示时打开百川的订单页面
 */
public class IndentFragment extends BaseFragment {

    public static IndentFragment newInstance() {
        Bundle args = new Bundle();
        IndentFragment fragment = new IndentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_indent, container, false);
        TitleView titleView = (TitleView) view.findViewById(R.id.title_indent);
        titleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop takes this fragment off the Fragmentation stack and returns to the screen
                // that started it.
                pop();
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Lazy init runs once per fragment instance, so coming back to this screen does not open
        // the orders page again; the 0 and true are passed unchanged to AlibcMyOrdersPage.
        AliUtil.showPage(_mActivity, new AlibcMyOrdersPage(0, true), new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are only logged, and nothing is shown to the user.
                LogUtil.d(code);
                LogUtil.d(msg);
            }
        });
    }
}
