/*
 * Holds a slide reply: status fields, Num, RowCount and a ResultData list whose entries carry only
 * ID, picture, title and time.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationSlide implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public String Num;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String Addtime;
    }
}
