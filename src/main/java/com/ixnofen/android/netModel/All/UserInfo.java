/*
 * Serializable user profile made of seven string fields: id, mobile, email, nickname, sex,
 * birthday and image. Every value is kept as a String, including the numeric-looking id, and Login
 * embeds this type as its ResultData.
 */
package com.ixnofen.android.netModel.All;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * user_id : 5
     * user_mobile :
     * user_email :
     * user_nick :
     * user_sex :
     * user_birthday :
     * user_img :
     */

    public String user_id;
    public String user_mobile;
    public String user_email;
    public String user_nick;
    public String user_sex;
    public String user_birthday;
    public String user_img;
}
