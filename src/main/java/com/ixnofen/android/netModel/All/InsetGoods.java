/*
 * Serializable response to an insert request, with row count, message, success flag and a goods
 * count that is returned as a string.
 */
package com.ixnofen.android.netModel.All;

import java.io.Serializable;

public class InsetGoods implements Serializable {


    /**
     * RowCount : 0
     * Msg : 插入成功!
     * Success : 1
     * GoodsNum : 9
     */

    public int RowCount;
    public String Msg;
    public String Success;
    public String GoodsNum;
}
