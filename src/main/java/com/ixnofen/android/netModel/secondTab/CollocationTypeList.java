/*
 * Holds one page of entries for a category listing; each entry carries picture, title, author nick
 * and image, BabyNum, Hits and a Type string, beside the status and count fields.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationTypeList implements Serializable{

    public String Msg;
    public String Success;
    public String Num;
    public int RowCount;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String UserImg;
        public String UserNick;
        public String BabyNum;
        public String Hits;
        public String Type;
    }
}
