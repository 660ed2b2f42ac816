/*
 * Serializable response that carries several sections in one payload: banners, specials,
 * headlines, types, and popular and hot-discussion lists. Each section is an ArrayList of a
 * non-static inner bean whose fields are all strings. Nothing here converts or validates those
 * values, so counts and times arrive as text.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedUnified implements Serializable {

    /**
     * RowCount : 5
     * Msg : 列表!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultBannerBean> ResultBanner;
    public ArrayList<ResultSpecialBean> ResultSpecial;
    public ArrayList<ResultHeadlinesBean> ResultHeadlines;
    public ArrayList<ResultTypeBean> ResultType;
    /**
     * ResultPopular and the next list reuse ResultSpecialBean, so they have exactly the same field
     * set as the specials, HotType included.
     */
    public ArrayList<ResultSpecialBean> ResultPopular;
    public ArrayList<ResultSpecialBean> ResultHotDiscussion;

    /**
     * Banner entries: Href holds the raw link string, and Title is declared even though the sample
     * omits it.
     */
    public class ResultBannerBean {
        /**
         * ID : 10
         * Href : http://www.baidu.com/1
         * Addtime : 2018-05-14 13:40:01.0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Href;
        public String Addtime;

    }

    /**
     * Shared by three of the lists above; HotType is kept as a raw string, and the sample shows
     * the value 0.
     */
    public class ResultSpecialBean {
        /**
         * ID : 6
         * Title : 安卓专题1
         * Intro :
         * Addtime : 2018-05-08 06:58:12.0
         * Hits : 0
         * Pics :
         * GoodNum : 0
         * Message_Num : 0
         * HotType : 0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Cover;
        public String Intro;
        public String Addtime;
        public String Hits;
        public String Pics;
        public String GoodNum;
        public String Message_Num;
        public String HotType;

    }

    /**
     * Headline entries carry a Cover field next to Pic and Pics, in a different field order from
     * the specials.
     */
    public class ResultHeadlinesBean {
        /**
         * ID : 33
         * Title : 清新田园
         * Intro : 关键是里面的美丽乡村美丽乡村频道
         * GoodNum : 0
         * Addtime : 2018-05-05 06:45:53.0
         * Hits : 0
         * Pics :
         * Message_Num : 0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Intro;
        public String Cover;
        public String GoodNum;
        public String Addtime;
        public String Hits;
        public String Pics;
        public String Message_Num;

    }

    /**
     * Type entries have the smallest shape of the sections here: id, title, picture and add time.
     */
    public class ResultTypeBean {
        /**
         * ID : 1
         * Title : 厨房
         * Addtime : 2018-05-08 03:50:06.0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Addtime;

    }
}
