/*
 * Tests for null or zero length only; a whitespace-only string counts as non-empty.
 */
package com.ixnofen.android.util;

public class CheckUtils {

    /**
     * 字符串是否为null或空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
