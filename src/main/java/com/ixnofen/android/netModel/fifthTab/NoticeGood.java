/*
 * Serializable reply to a collect or uncollect toggle; unlike most of its neighbours, RowCount and
 * ResultData are Strings here, as is the goods count.
 */
package com.ixnofen.android.netModel.fifthTab;

import java.io.Serializable;

public class NoticeGood implements Serializable{

    /**
     * RowCount : 1
     * Msg :收藏成功/取消收藏!
     * Success : 1
     * GoodsNum : 3
     */

    public String RowCount;
    public String ResultData;
    public String Msg;
    public String Success;
    public String GoodsNum;
}
