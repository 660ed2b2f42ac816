/*
 * Holds a category reply: Msg, Success, RowCount and a ResultData list of ID, picture, title and
 * time entries.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationType implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String Addtime;
    }
}
