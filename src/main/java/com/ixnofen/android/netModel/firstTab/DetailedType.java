/*
 * Serializable response that lists topic categories, each entry an id, title, picture and add time
 * kept as strings.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedType implements Serializable {

    /**
     * RowCount : 10
     * Msg : 主题分类!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Non-static inner class, so each entry belongs to an enclosing DetailedType instance.
     */
    public class ResultDataBean {
        /**
         * ID : 5
         * Title : 海淘攻略型主题11
         * Addtime : 2018-05-08 08:33:31.0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Addtime;

    }
}
