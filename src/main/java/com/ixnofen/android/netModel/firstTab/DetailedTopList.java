package com.ixnofen.android.netModel.firstTab;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Headline list; its elements are the shared ResultDataBean of this package.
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
    public ArrayList<ResultDataBean> ResultData;

}
