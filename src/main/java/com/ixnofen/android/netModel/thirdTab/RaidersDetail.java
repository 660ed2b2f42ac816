/*
 * Holds a detail reply whose ResultData entries carry the full record: text and picture fields,
 * Collection and IsGoos strings, counters, author, ShoreUrl, Type and time.
 */
package com.ixnofen.android.netModel.thirdTab;

import java.io.Serializable;
import java.util.ArrayList;

public class RaidersDetail implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Pics;
        public String Title;
        public String Intro;
        /**
         * Unlike RaidersList, this Collection is a plain field with no mapping setter, so it keeps
         * whatever string is assigned.
         */
        public String Collection;
        public String IsGoos;
        public String GoodNum;
        public String Hits;
        public String Message_Num;
        public String UserImg;
        public String UserNick;
        public String ShoreUrl;
        public String Type;
        public String Addtime;
        public String Cont;
    }
}
