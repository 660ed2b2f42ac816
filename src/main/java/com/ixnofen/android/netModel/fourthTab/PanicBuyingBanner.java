/*
 * Holds a banner reply: Msg and Success status, a RowCount and the ResultData list, each entry
 * carrying a picture, title, time and link.
 */
package com.ixnofen.android.netModel.fourthTab;

import java.io.Serializable;
import java.util.ArrayList;

public class PanicBuyingBanner implements Serializable{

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
