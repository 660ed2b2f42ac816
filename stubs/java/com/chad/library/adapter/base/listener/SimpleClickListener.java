// Small stand-in for the unavailable adapter library (BaseRecyclerViewAdapterHelper 2.x),
// written from this app's callers: only the members they use.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 两个点击监听的公共部分: 只看触摸事件, 不拦截, 所以子 view 自己的点击照常生效.
 * 单击落在数据行上时, 找出行内登记过的子 view (可能为 null) 交给子类.
 */
abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    /** position 是数据位置; childView 是被点中的登记子 view, 没有则为 null */
    abstract void onTap(BaseQuickAdapter adapter, View itemView, View childView, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent ev) {
                            // Only single taps reach the subclass; unlike the library's listener,
                            // this stub detects no long presses and sets no pressed state on the
                            // touched child view.
                            handleTap(ev.getX(), ev.getY());
                            return false;
                        }
                    });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void handleTap(float x, float y) {
        RecyclerView rv = mRecyclerView;
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View itemView = rv.findChildViewUnder(x, y);
        if (itemView == null) {
            return;
        }
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(itemView);
        if (!(vh instanceof BaseViewHolder)) {
            return;
        }
        int type = vh.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || adapter.getItem(position) == null) {
            return;
        }
        View child = null;
        for (Integer id : ((BaseViewHolder) vh).getChildClickViewIds()) {
            View v = ((BaseViewHolder) vh).getView(id);
            if (v != null && v.getVisibility() == View.VISIBLE && v.isEnabled() && contains(rv, v, x, y)) {
                child = v;
                break;
            }
        }
        onTap(adapter, itemView, child, position);
    }

    // (x, y) 是 RecyclerView 内的坐标, 判断它是否落在 view 上
    private static boolean contains(RecyclerView rv, View view, float x, float y) {
        float left = 0;
        float top = 0;
        View cur = view;
        while (cur != rv) {
            left += cur.getLeft() + cur.getTranslationX();
            top += cur.getTop() + cur.getTranslationY();
            ViewParent parent = cur.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            cur = (View) parent;
            if (cur != rv) {
                left -= cur.getScrollX();
                top -= cur.getScrollY();
            }
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
