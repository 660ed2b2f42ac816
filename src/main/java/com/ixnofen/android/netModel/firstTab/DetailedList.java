/*
 * Serializable list response whose entries use the package's top-level ResultDataBean, the
 * multi-type item model, because no nested class of that name is declared here.
 */
package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailedList implements Serializable {


    /**
     * RowCount : 2
     * Num : 0
     * Msg : 攻略列表!
     * Success : 1
     */

    public int RowCount;
    public String Num;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

}
