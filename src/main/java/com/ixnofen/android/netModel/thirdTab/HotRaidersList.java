/*
 * With no nested class, ResultData holds this package's top-level ResultDataBean multi-type list
 * items.
 */
package com.ixnofen.android.netModel.thirdTab;

import java.io.Serializable;
import java.util.ArrayList;

public class HotRaidersList implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public String Num;
    public ArrayList<ResultDataBean> ResultData;

}
