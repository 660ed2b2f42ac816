/*
 * Serializable pair of a title and a link for one banner; the fixed serialVersionUID stops Java
 * serialization from deriving one from the class shape.
 */
package com.ixnofen.android.netModel.All;

import java.io.Serializable;

public class BannerInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    public String title;
    public String href;

    public BannerInfo(String title, String href ) {
        this.title = title;
        this.href = href;
    }


}
