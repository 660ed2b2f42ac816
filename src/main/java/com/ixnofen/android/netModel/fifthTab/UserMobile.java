/*
 * Serializable reply to a mobile change; its ResultData is declared as a long, not as an object.
 */
package com.ixnofen.android.netModel.fifthTab;

import java.io.Serializable;

public class UserMobile implements Serializable{


    /**
     * RowCount : 1
     * Msg : 修改成功!
     * Success : 1
     */

    public int RowCount;
    public long ResultData;
    public String Msg;
    public String Success;
}
