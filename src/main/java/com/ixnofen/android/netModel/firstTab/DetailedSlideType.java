/*
 * Serializable response for a category list: status fields, a Num string and entries each holding
 * an id, title, picture and add time.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedSlideType implements Serializable {


    /**
     * RowCount : 4
     * Num : 0
     * Msg : 分类!
     * Success : 1
     */

    public int RowCount;
    public String Num;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Non-static inner class, so each entry belongs to an enclosing DetailedSlideType instance.
     */
    public class ResultDataBean {
        /**
         * ID : 3
         * Title : 卫浴
         * Addtime : 2018-05-08 03:50:41.0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Addtime;

    }
}
