/*
 * Key names for stored user and image values; the code that writes a value and the code that reads
 * it must use the same constant.
 */
package com.ixnofen.android.constant;

public class SPKeys {
    public static final String IMAGE_PATH = "image_path";      //图片路径
    public static final String USER_ID = "user_id";      //用户iD
    public static final String USER_NICK = "user_nick";      //昵称
    public static final String USER_IMG = "user_img";      //头像
    public static final String USER_MOBILE = "user_mobile";      //手机号
    public static final String TAOKE_ID = "";
}
