/*
 * Serializable response for a featured list. Its entries carry a title, intro, pictures, cover,
 * add time and the hit, GoodNum and Message_Num counts, all as strings.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedTop implements Serializable {

    /**
     * RowCount : 2
     * Msg : 精选攻略!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Inside DetailedTop this nested ResultDataBean shadows the package's top-level class of the
     * same name, so the ResultData list holds this inner type.
     */
    public class ResultDataBean {
        /**
         * ID : 3
         * Title : 测试文章
         * Intro :
         * Addtime : 2018-05-07 05:26:29.0
         * Hits : 0
         * GoodNum : 3
         * Message_Num : 0
         * Cover :
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Intro;
        public String Addtime;
        public String Hits;
        public String Pics;
        public String GoodNum;
        public String Message_Num;
        public String Cover;

    }
}
