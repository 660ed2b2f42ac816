/*
 * Holds one page whose ResultData entries are the imported firstTab ResultDataBean type, not a
 * nested class.
 */
package com.ixnofen.android.netModel.secondTab;

import com.ixnofen.android.netModel.firstTab.ResultDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FashionList implements Serializable{

    public String Msg;
    public String Success;
    public String Num;
    public int RowCount;
    public ArrayList<ResultDataBean> ResultData;

}
