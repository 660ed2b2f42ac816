/*
 * Hands drag and swipe gestures on list items to an InnerCallBack as adapter positions. Items can
 * be dragged in all four directions but swiped only horizontally. The class itself changes no
 * data, so the receiver set through setInnerCallBack does the reordering or removal.
 */
package com.ixnofen.android.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallBack extends ItemTouchHelper.Callback{

    /**
     * Null until setInnerCallBack is called, and onMove and onSwiped dereference it, so it must be
     * set before the helper is attached.
     */
    InnerCallBack callBack;

    /**
     * 设置拖拽/滑动标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragflag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;//上下左右拖拽
        int swipeflag = ItemTouchHelper.START | ItemTouchHelper.END;//左右滑动
        return makeMovementFlags(dragflag, swipeflag);
    }

    /**
     * 保存目标位置和当前位置上的item来交换它们
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so the receiver must actually
        // swap the two positions in its data.
        callBack.onMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
        return true;
    }

    /**
     * 消除或已经滑动
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callBack.onSwipe(viewHolder.getAdapterPosition());
    }

    public void setInnerCallBack(InnerCallBack callBack) {
        this.callBack = callBack;
    }

    public interface InnerCallBack{
        void onSwipe(int position);
        void onMoved(int position,int target);
    }
}
