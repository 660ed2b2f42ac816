/*
 * Holds a category reply whose entries carry ID, title and time plus an isChecked boolean that
 * starts false for each new entry.
 */
package com.ixnofen.android.netModel.thirdTab;

import java.io.Serializable;
import java.util.ArrayList;

public class SevenType implements Serializable {

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Title;
        public String Addtime;
        public boolean isChecked = false;
    }
}
