/*
 * Holds a detail reply like CollocationDetail's but without Type, Message_Num or Collection; each
 * ResultData entry has text, picture fields, counters, author and a share link field.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class FashionDetail implements Serializable{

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
        public String Hits;
        public String GoodNum;
        public String UserNick;
        public String UserImg;
        public String IsGoos;
        public String Addtime;
        public String shoreUrl;
    }
}
