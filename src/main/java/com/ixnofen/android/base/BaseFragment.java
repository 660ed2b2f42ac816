package com.ixnofen.android.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.util.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: lazy init, start and pop come from Fragmentation.
 */
public class BaseFragment extends SupportFragment {

    /**
     * A failed list request: the spinner stops, pull-to-refresh is on again, a load-more (type 1)
     * is marked failed so its footer offers a retry, and the user is told.
     */
    protected void listRequestFailed(SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter, int type) {
        refreshLayout.setRefreshing(false);
        // Turned back on because a load-more turns pull-to-refresh off while it runs.
        refreshLayout.setEnabled(true);
        // type is Constant.TYPE_REFRESH or Constant.TYPE_UPLOAD. A failed refresh only stops the
        // spinner.
        if (type == Constant.TYPE_UPLOAD) {
            adapter.loadMoreFail();
        }
        ToastUtils.showShort(_mActivity, "网络请求失败");
    }
}
