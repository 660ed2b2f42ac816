/*
 * Serializable response for a slide list with status fields and a Num string. Its entries are the
 * static nested ResultDataBean, which shadows the package's top-level class of the same name
 * inside this class.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedSlide implements Serializable {

    /**
     * RowCount : 3
     * Num : 0
     * Msg : 专题!
     * Success : 1
     */

    public int RowCount;
    public String Num;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Static and Serializable, unlike most sibling beans. Entries can therefore be serialized
     * along with the response and be created without an enclosing DetailedSlide.
     */
    public static class ResultDataBean implements Serializable {
        /**
         * ID : 6
         * Title : 安卓专题1
         * Cover :
         * Intro :
         * Addtime : 2018-05-08 06:58:12.0
         * Hits : 0
         * Pics :
         * GoodNum : 0
         * Message_Num : 0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Cover;
        public String Intro;
        public String Addtime;
        public String Hits;
        public String Pics;
        public String GoodNum;
        public String Message_Num;

    }
}
