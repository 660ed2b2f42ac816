/*
 * Serializable response for a banner list: status fields plus ResultDataBean entries, each with an
 * id, title, picture, link and add time as strings.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedBanner implements Serializable {

    /**
     * RowCount : 2
     * Msg : 专题Banner!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    /**
     * Non-static inner class tied to an enclosing DetailedBanner; Href keeps the raw link string
     * exactly as received.
     */
    public class ResultDataBean {
        /**
         * ID : 3
         * Title : 测测点击安卓APP可到这
         * Href : http://www.taobao.com/市场/asdasdas
         * Addtime : 2018-05-08 08:25:53.0
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Href;
        public String Addtime;

    }
}
