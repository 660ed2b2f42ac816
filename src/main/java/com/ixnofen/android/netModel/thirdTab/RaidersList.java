/*
 * Holds one page of list entries; the nested ResultDataBean shadows this package's top-level class
 * of the same name, so ResultData holds the nested type.
 */
package com.ixnofen.android.netModel.thirdTab;

import java.io.Serializable;
import java.util.ArrayList;

public class RaidersList implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public String Num;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Pic;
        public String Title;
        public String Intro;
        /**
         * Holds "True" or "False" after setCollection, but direct assignment can store any string.
         */
        public String Collection;
        public String Cover;
        public String MessageNum;
        public String Pics;
        public String Goods;
        public String UserNick;
        public String UserImg;
        public String Hits;
        public String Addtime;

        // Maps the server's favourite/unfavourite result message to "True"/"False"
        public void setCollection(String Collection) {
            // A null message stores "False"; any message other than the two known ones leaves the
            // current Collection value unchanged.
            if (Collection != null) {
                if ("取消收藏成功".equals(Collection)) {
                    this.Collection = "False";
                } else if ("收藏成功".equals(Collection)) {
                    this.Collection = "True";
                }
            } else {
                this.Collection = "False";
            }
        }
    }
}
