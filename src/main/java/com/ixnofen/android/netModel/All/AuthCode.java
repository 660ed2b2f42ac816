/*
 * Serializable response to a send-code request: row count, message text and a string success flag.
 */
package com.ixnofen.android.netModel.All;

import java.io.Serializable;

public class AuthCode  implements Serializable{

    /**
     * RowCount : 0
     * Msg : 发送成功!
     * Success : 1
     */

    public int RowCount;
    public String Msg;
    public String Success;
}
