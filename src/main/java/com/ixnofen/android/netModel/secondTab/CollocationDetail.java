/*
 * Holds a detail reply whose ResultData list carries the full record: text and picture fields,
 * counters, author nick and image, and a share link field.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationDetail implements Serializable{

    public String Msg;
    public String Success;
    public int RowCount;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Title;
        public String Pic;
        public String Intro;
        public String Pics;
        public String Cont;
        /**
         * Counters such as Hits, GoodNum and Message_Num are Strings, so callers parse them before
         * any arithmetic.
         */
        public String Hits;
        public String GoodNum;
        public String Type;
        public String UserNick;
        public String UserImg;
        public String IsGoos;
        public String Addtime;
        public String Message_Num;
        public String Collection;
        public String shoreUrl;
    }
}
