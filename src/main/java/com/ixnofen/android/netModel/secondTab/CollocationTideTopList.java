/*
 * Holds one page of entries that add an author image to the picture, title, nick, BabyNum and time
 * fields, wrapped in the Msg, Success, Num and RowCount fields.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationTideTopList implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public String Num;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String UserImg;
        public String UserNick;
        public String BabyNum;
        public String Addtime;
    }
}
