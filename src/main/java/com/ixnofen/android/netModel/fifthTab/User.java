/*
 * Serializable response carrying one user's profile in a single inner bean. The bean has the same
 * fields as UserInfo plus a user_name string.
 */
package com.ixnofen.android.netModel.fifthTab;

import java.io.Serializable;

public class User implements Serializable {


    /**
     * RowCount : 1
     * Msg : 获取成功!
     * Success : 1
     */

    public int RowCount;
    public ResultDataBean ResultData;
    public String Msg;
    public String Success;

    /**
     * Non-static inner class, so each instance belongs to an enclosing User; sex and birthday stay
     * plain strings rather than being parsed into numbers or dates.
     */
    public class ResultDataBean {
        /**
         * user_id : 5
         * user_sex : 1
         * user_birthday : 1990-01-01
         * user_img : public/Uploads/Users/logo.png
         */

        public String user_id;
        public String user_name;
        public String user_mobile;
        public String user_email;
        public String user_nick;
        public String user_sex;
        public String user_birthday;
        public String user_img;
    }
}
