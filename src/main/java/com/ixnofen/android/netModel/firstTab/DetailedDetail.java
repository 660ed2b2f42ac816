/*
 * Serializable response for a detail view, returned as a list of ResultDataBean rather than a
 * single object. Each bean holds text, images, the author's nick and image, a shoreUrl and
 * counters, all as strings.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedDetail implements Serializable {


    /**
     * RowCount : 0
     * Msg : 攻略详情!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Non-static inner class tied to an enclosing DetailedDetail. Collection keeps its raw
     * delimited value, like the sample's comma-and-pipe form, and is not split here.
     */
    public class ResultDataBean {
        /**
         * ID : 32
         * Type : sajfasf
         * Title : 万达
         * Intro : 分类f
         * Cover :
         * Cont : asdfasfasf
         * shoreUrl :
         * GoodNum : 0
         * Addtime : 2018-05-05 06:41:58.0
         * Hits : 100
         * Collection : 0，23|24，0
         * Message_Num : 0
         */

        public String ID;
        public String Type;
        public String Title;
        public String UserNick;
        public String UserImg;
        public String Pic;
        public String Pics;
        public String Intro;
        public String Cover;
        public String Cont;
        public String shoreUrl;
        public String GoodNum;
        public String Addtime;
        public String Hits;
        public String Collection;
        public String Message_Num;

    }
}
