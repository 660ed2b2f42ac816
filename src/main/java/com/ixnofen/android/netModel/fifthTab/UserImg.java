/*
 * Serializable reply to an image change; ResultData here is a plain path string rather than a
 * nested object.
 */
package com.ixnofen.android.netModel.fifthTab;

import java.io.Serializable;

public class UserImg  implements Serializable{

    /**
     * RowCount : 1
     * ResultData : public/Uploads/Users/user_050730.png
     * Msg : 修改成功!
     * Success : 1
     */

    public int RowCount;
    public String ResultData;
    public String Msg;
    public String Success;
}
