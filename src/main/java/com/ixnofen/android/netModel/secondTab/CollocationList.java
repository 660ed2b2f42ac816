/*
 * Holds one page of list entries (picture, title, author nick, BabyNum, time) with the Msg,
 * Success, Num and RowCount fields describing the reply.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationList implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public String Num;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String UserNick;
        public String BabyNum;
        public String Addtime;
    }
}
