/*
 * Serializable response for a list of collected items: status fields, a Num string and a list of
 * entries. Each entry holds a title, pictures, intro, add time, hits, GoodNum and Message_Num, all
 * as strings.
 */
package com.ixnofen.android.netModel.fifthTab;

import java.io.Serializable;
import java.util.ArrayList;

public class RaidersCollectionList implements Serializable {

    /**
     * RowCount : 3
     * Msg : 收藏列表!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public String Num;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Entries keep Pic and Pics exactly as received; nothing in this class splits the Pics value
     * into separate pictures.
     */
    public class ResultDataBean {
        /**
         * ID : 11
         * Title : 海淘攻略型主题11
         * Intro : 海淘攻略型主题简介11
         * Addtime : 2018-05-08 10:22:34.0
         * Hits : 0
         * GoodNum : 2
         * Message_Num : 0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Intro;
        public String Addtime;
        public String Hits;
        public String Pics;
        public String GoodNum;
        public String Message_Num;

    }
}
