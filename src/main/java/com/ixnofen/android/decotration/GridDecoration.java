/*
 * Grid divider for a RecyclerView: a subclass says, for each adapter position, which of the four
 * sides gets a gap, and this class both reserves that gap and paints it. The dp width is converted
 * to pixels once, in the constructor. getItemOffsets reserves lineWidth pixels on each chosen
 * side, and onDraw fills those same strips with the paint colour beneath the items.
 */
package com.ixnofen.android.decotration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 网格分割线，由子类决定每个item的哪几条边有间隔
 */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    //分割线宽度（px）
    private int lineWidth;

    /**
     * @param lineWidthDp 分割线宽度（dp）
     * @param color       分割线颜色
     */
    public GridDecoration(Context context, int lineWidthDp, @ColorInt int color) {
        // Example: 8 dp on a screen with density 2.0 gives 16 px; the int cast drops any fraction.
        lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineWidthDp,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 返回item四条边是否有间隔
     *
     * @param itemPosition adapter中的位置（包含头布局）
     * @return {left, top, right, bottom}
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound have no adapter position; they get no
        // gap, and the subclass is never asked about -1.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The subclass must return at least four entries, in the order left, top, right, bottom.
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[0] ? lineWidth : 0,
                sides[1] ? lineWidth : 0,
                sides[2] ? lineWidth : 0,
                sides[3] ? lineWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean[] sides = getItemSidesIsHaveOffsets(position);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The edges include the item's margins, so the strips fall just outside the margin
            // box, where the reserved offsets lie.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            //横线延伸到左右间隔，补上角落
            int lineLeft = sides[0] ? left - lineWidth : left;
            int lineRight = sides[2] ? right + lineWidth : right;

            if (sides[0]) {
                c.drawRect(left - lineWidth, top, left, bottom, mPaint);
            }
            if (sides[1]) {
                // Example: with left and top chosen and lineWidth 16, the top strip runs from
                // left-16 to right, filling the top-left corner square that neither vertical strip
                // covers.
                c.drawRect(lineLeft, top - lineWidth, lineRight, top, mPaint);
            }
            if (sides[2]) {
                c.drawRect(right, top, right + lineWidth, bottom, mPaint);
            }
            if (sides[3]) {
                c.drawRect(lineLeft, bottom, lineRight, bottom + lineWidth, mPaint);
            }
        }
    }
}
