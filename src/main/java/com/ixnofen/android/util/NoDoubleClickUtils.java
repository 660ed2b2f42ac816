/*
 * Debounces taps with one shared timestamp. isDoubleClick reports whether the call falls within
 * SPACE_TIME milliseconds of the previous call, and every call records the current time.
 */
package com.ixnofen.android.util;

public class NoDoubleClickUtils {

    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    /**
     * 恢复上次点击时间的初始状态
     */
    public static void initLastClickTime() {
        // Resetting to zero makes the next call count as a single click.
        lastClickTime = 0;
    }

    /**
     * 判断两次点击的间隔，如果不大于{@link #SPACE_TIME}，则认为是双击行为，否则认为不是双击行为.
     *
     * @return true:双击;false:不是双击
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isDoubleClick = false;
        } else {
            isDoubleClick = true;
        }
        // Recorded on every call, even a rejected one, so tapping every 400 ms keeps being
        // rejected.
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
