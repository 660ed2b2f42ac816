/*
 * Serializable response for a notice list: status fields, a num string and a list of entries. Each
 * entry holds an id, title, picture, intro, add time and hit count, all as strings.
 */
package com.ixnofen.android.netModel.fifthTab;

import java.io.Serializable;
import java.util.ArrayList;

public class Notice implements Serializable{


    /**
     * RowCount : 5
     * Msg : 资讯!
     * Success : 1
     * num : 0
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public String num;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Non-static inner class, so each entry belongs to an enclosing Notice; it also has an Intro
     * field that the sample does not show.
     */
    public class ResultDataBean {
        /**
         * ID : 8
         * Title : 公告888
         * Pic : Public/Uploads/Notice/20180509094044_7568.jpg
         * Addtime : 2018-05-11 17:38:19.0
         * Hits : 0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Intro;
        public String Addtime;
        public String Hits;

    }
}
