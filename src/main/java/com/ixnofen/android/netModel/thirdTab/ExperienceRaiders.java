/*
 * Holds a reply whose ResultData entries carry ID, title, intro text, picture and time, next to
 * the RowCount, Msg and Success fields.
 */
package com.ixnofen.android.netModel.thirdTab;

import java.io.Serializable;
import java.util.ArrayList;

public class ExperienceRaiders implements Serializable{

    public int RowCount;
    public String Msg;
    public String Success;
    public ArrayList<ResultDataBean> ResultData;

    public class ResultDataBean {

        public String ID;
        public String Title;
        public String Intro;
        public String Pic;
        public String Addtime;
    }
}
