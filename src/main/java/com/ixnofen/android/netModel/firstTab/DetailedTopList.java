package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Element type ResultData is not declared in the shown files, so the name must resolve in this
 * package.
 */
public class DetailedTopList implements Serializable {


    /**
     * RowCount : 3
     * Num : 0
     * Msg : 精选攻略!
     * Success : 1
     */

    public int RowCount;
    public String Num;
    public String Msg;
    public String Success;
    public ArrayList<ResultData> ResultData;

}
