/*
 * Measures a view with no size limits, so its measured width and height become its natural content
 * size.
 */
package com.ixnofen.android.util;

import android.view.View;

public class CommonUtil {

    /**
     * 测量View的宽高，之后可用getMeasuredWidth/getMeasuredHeight
     */
    public static void measureWidthAndHeight(View view) {
        // The size argument is ignored in UNSPECIFIED mode, so 0 is only a placeholder.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
