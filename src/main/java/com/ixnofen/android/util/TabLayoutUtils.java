/*
 * Uses reflection to reach the support TabLayout's private `mTabStrip` layout. It converts the dp
 * margins to pixels and sets them as left and right margins on every tab view in the strip. If the
 * field cannot be found or read, the error is printed and the tabs are left unchanged.
 */
package com.ixnofen.android.util;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {

    /**
     * 通过反射设置TabLayout指示器的左右间距
     *
     * @param leftDip  左边距（dp）
     * @param rightDip 右边距（dp）
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip;
        try {
            // Depends on the private field name, and `setAccessible` is needed to read a private
            // field.
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            tabStrip = (LinearLayout) field.get(tabs);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // The cast truncates. For example, 10 dp at density 1.5 gives 15 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, tabs.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, tabs.getResources().getDisplayMetrics());

        // Only tabs that exist now get the margins, so call this after the tabs are added.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            // Reassigning the params requests a new layout so the margins take effect.
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
