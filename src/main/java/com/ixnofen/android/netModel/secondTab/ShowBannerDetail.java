/*
 * Holds a banner detail reply: Msg, Success, RowCount and a ResultData list of entries with ID,
 * picture, title, time and link.
 */
package com.ixnofen.android.netModel.secondTab;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowBannerDetail implements Serializable{

    public String Msg;
    public String Success;
    public int RowCount;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String Addtime;
        public String Href;
    }
}
