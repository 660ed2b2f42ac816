/*
 * Shared integer and string codes for span sizes, row counts, refresh/upload types, inventory
 * codes and user change types. Several integer groups reuse the value 1, so codes from different
 * groups must not be compared with each other.
 */
package com.ixnofen.android.constant;

public class Constant {
    public static final int TEXT_SPAN_SIZE=3;
    public static final int IMG_SPAN_SIZE=1;
    /**
     * Equals TEXT_SPAN_SIZE plus IMG_SPAN_SIZE (3 + 1 = 4).
     */
    public static final int IMG_TEXT_SPAN_SIZE=4;
    public static final int IMG_TEXT_SPAN_SIZE_MIN=2;
    public static final int ROW_COUNT=10;
    public static final int TOP_ROW_COUNT=8;
    public static final int TYPE_REFRESH=0x00;
    public static final int TYPE_UPLOAD=0x01;
    public static final int INVENTORY_ONE=0x01;
    public static final int INVENTORY_THREE=0x02;
    public static final int INVENTORY_ONE_RIGHT=0x03;
    public static final String TYPE_LOGIN="login";//登录
    public static final String TYPE_LOGIN_OUT="login_out";//登出
    public static final String TYPE_NICK="user_nick";//昵称
    public static final String TYPE_NAME="user_name";//名称
    public static final String TYPE_UPDATE="modification";//修改绑定
    public static final String TYPE_BINDING="binding";//绑定
    public static final int LOGIN_IXNOFEN=0x01;
}
