/*
 * Serializable response holder: row count, message, success flag and an untyped result payload.
 */
package com.ixnofen.android.model;

import java.io.Serializable;

public class ResponseInfo implements Serializable {
    public int RowCount;
    public String Msg;
    public String Success;
    public Object ResultData;
}
