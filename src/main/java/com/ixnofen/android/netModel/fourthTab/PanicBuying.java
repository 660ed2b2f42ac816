/*
 * Holds one paged reply of items, each with picture, title, link and coupon fields, as Msg and
 * Success status plus a RowCount and the ResultData list of nested beans.
 */
package com.ixnofen.android.netModel.fourthTab;

import java.io.Serializable;
import java.util.ArrayList;

public class PanicBuying implements Serializable{

    public String Num;
    public String Msg;
    public String Success;
    public int RowCount;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String Addtime;
        public String Coupon;
        public String After_Coupon;
        public String CouponHref;
        public String Href;
        public String Intro;
    }
}
