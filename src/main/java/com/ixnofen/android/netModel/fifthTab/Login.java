/*
 * Serializable login response whose ResultData is read straight into the shared UserInfo profile,
 * next to the row count, message and success flag.
 */
package com.ixnofen.android.netModel.fifthTab;

import com.ixnofen.android.netModel.All.UserInfo;

import java.io.Serializable;

public class Login implements Serializable {


    /**
     * RowCount : 1
     * Msg : 登陆成功!
     * Success : 1
     */

    public int RowCount;
    public UserInfo ResultData;
    public String Msg;
    public String Success;

}
