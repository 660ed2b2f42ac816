/*
 * Holds a reply with two banner lists, ResultTop and ResultMiddle, beside the Msg, Success and
 * RowCount status fields.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationBanner implements Serializable{

    public String Msg;
    public String Success;
    public int RowCount;
    public ArrayList<ResultTopBean> ResultTop;
    public ArrayList<ResultMiddleBean> ResultMiddle;

    /**
     * Has the same fields as ResultMiddleBean but is a distinct type, so a list of one cannot be
     * assigned to the other.
     */
    public class ResultTopBean {
        public String ID;
        public String Pic;
        public String Title;
        public String Addtime;
        public String Href;
    }

    public class ResultMiddleBean {
        public String ID;
        public String Pic;
        public String Title;
        public String Addtime;
        public String Href;
    }
}
