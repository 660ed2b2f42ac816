/*
 * Holds one reply feeding several sections at once: a banner list and three lists of richer
 * entries, all sharing the RowCount, Msg and Success status fields.
 */
package com.ixnofen.android.netModel.thirdTab;

import java.io.Serializable;
import java.util.ArrayList;

public class RaidersBannerHot implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultBannerBean> ResultBanner;
    /**
     * ResultHot, ResultHotDiscussion and ResultPopular share the ResultHotBean type, so code
     * handling one of these lists also fits the other two.
     */
    public ArrayList<ResultHotBean> ResultHot;
    public ArrayList<ResultHotBean> ResultHotDiscussion;
    public ArrayList<ResultHotBean> ResultPopular;

    public class ResultBannerBean {

        public String ID;
        public String Pic;
        public String Title;
        public String Addtime;
        public String Href;
    }

    public class ResultHotBean {

        public String ID;
        public String HotType;
        public String Pic;
        public String Pics;
        public String Title;
        public String Intro;
        public String Cover;
        public String UserNick;
        public String UserImg;
        public String Addtime;
        public String MessageNum;
    }
}
