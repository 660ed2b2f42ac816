/*
 * Serializable response for a single notice in detail, holding one ResultDataBean rather than a
 * list. The bean carries text content, a shoreUrl string and counters, all as strings.
 */
package com.ixnofen.android.netModel.fifthTab;

import java.io.Serializable;

public class NoticeDetail implements Serializable{


    /**
     * RowCount : 1
     * Msg : 资讯详情!
     * Success : 1
     */

    public int RowCount;
    public ResultDataBean ResultData;
    public String Msg;
    public String Success;

    public class ResultDataBean {
        /**
         * ID : 7
         * Title : 888
         * Intro :
         * Cont :
         * Hits : 0
         * Goods : []
         * Collection : 0、192、0
         * GoodsNum : 3
         */

        public String ID;
        public String Title;
        public String Pic;
        public String Intro;
        public String Cont;
        public String shoreUrl;
        public String Hits;
        public String Goods;
        /**
         * Collection keeps its raw delimited value, like the three-part sample, and nothing in
         * this class splits it.
         */
        public String Collection;
        public String GoodsNum;

    }
}
