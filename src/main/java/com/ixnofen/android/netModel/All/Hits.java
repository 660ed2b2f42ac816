/*
 * Serializable response to a like request: row count, message and a string success flag.
 */
package com.ixnofen.android.netModel.All;

import java.io.Serializable;

public class Hits implements Serializable{

    /**
     * RowCount : 0
     * Msg : 点赞成功!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
}
