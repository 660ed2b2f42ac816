package com.ixnofen.android.netModel.All;

import java.io.Serializable;

/**
 * Version check reply; compare VersionCode as a parsed number, since it is a string.
 */
public class VersionEntity implements Serializable {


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
     * Inner class; VersionCode and ID come as text.
     */
    public class ResultDataBean {
        /**
         * ID : 1
         * VersionName : v1.01
         * VersionCode : 1
         * Url : download address of the apk
         * Intro : 修改市场跳转崩溃bug
         */

        public String ID;
        public String VersionName;
        public String VersionCode;
        /**
         * Download location for the update.
         */
        public String Url;
        public String Intro;

    }
}
