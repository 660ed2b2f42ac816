/*
 * Serializable response whose result is a nested object holding a single charging ID string, next
 * to the row count, message and success flag.
 */
package com.ixnofen.android.netModel.All;

import java.io.Serializable;

public class TaokeInfo implements Serializable {


    /**
     * RowCount : 1
     * ResultData : {"GetChargingID":"<charging-id>"}
     * Msg : 获取成功!
     * Success : 1
     */

    public int RowCount;
    public TaokeId ResultData;
    public String Msg;
    public String Success;


    /**
     * Non-static inner class, so every instance is tied to an enclosing TaokeInfo.
     */
    public class TaokeId {
        /**
         * GetChargingID : <charging-id>
         */

        public String GetChargingID;

    }
}
