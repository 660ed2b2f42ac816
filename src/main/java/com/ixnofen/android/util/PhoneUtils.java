/*
 * Checks phone numbers in two steps. A valid number has exactly 11 characters and matches a 1,
 * then one of 3, 5, 7 or 8, then nine more digits. For example, "13812345678" passes.
 */
package com.ixnofen.android.util;

import cz.msebera.android.httpclient.util.TextUtils;

public class PhoneUtils {
    public static boolean judgePhoneNums(String phoneNums) {
        return  isMatchLength(phoneNums, 11) && isMobileNO(phoneNums);
    }

    public static boolean isMatchLength (String phoneNum, int matchNum) {
        return !phoneNum.isEmpty() && phoneNum.length() == matchNum;
    }

    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3578]\\d{9}";
        return TextUtils.isEmpty(mobiles) ? false : mobiles.matches(telRegex);
    }
}
