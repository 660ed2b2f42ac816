/*
 * List item model for a multi-type adapter: getItemType reports which kind each item is, and
 * getSpanSize returns a stored span value. Items are built either as placeholders from a type, a
 * span and optional text content, or filled through public fields and then typed by setItemType
 * from the Pics string. getType and getPics split comma-separated fields each time they are
 * called.
 */
package com.ixnofen.android.netModel.firstTab;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnofen.android.constant.Constant;

public class ResultDataBean implements MultiItemEntity {
    /**
     * ID : 6
     * Title : 安卓专题1
     * Cover :
     * Intro :
     * Addtime : 2018-05-08 06:58:12.0
     * Hits : 0
     * Pics :
     * GoodNum : 0
     * Message_Num : 0
     */

    public String ID;
    public String Title;
    public String Pic;
    public String Addtime;
    public String Cover;
    public String Intro;
    public String Hits;
    public String Pics;
    public String GoodNum;
    public String Message_Num;
    public String Type;
    public String UserImg;
    public String UserNick;
    public String BabyNum;
    public String Goods;

    /**
     * Set by every constructor; setItemType may later replace it based on Pics.
     */
    private int itemType;
    /**
     * Stays 0 when the item is built with the one-argument constructor.
     */
    private int spanSize;

    public ResultDataBean(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }

    public ResultDataBean(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public ResultDataBean(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Set only by the three-argument constructor or by setContent; otherwise null.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Implements MultiItemEntity, which exposes the per-item kind chosen by a constructor or by
     * setItemType.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    // Several comma-separated pictures give item type 2, a single picture item type 1.
    public void setItemType() {
        // A null Pics leaves the constructor's type unchanged. For example, "a.jpg,b.jpg" gives
        // INVENTORY_THREE, while "a.jpg" and an empty string both give INVENTORY_ONE.
        if (Pics != null) {
            if (Pics.contains(",")) {
                this.itemType = Constant.INVENTORY_THREE;
            } else {
                this.itemType = Constant.INVENTORY_ONE;
            }
        }

    }

    /**
     * Returns only the text before the first comma: "a,b" gives "a", a value with no comma comes
     * back whole, and a null Type gives null.
     */
    public String getType() {
        String[] split;
        if (Type != null) {
            split = Type.split(",");
            return split[0];
        }
        return null;
    }


    /**
     * Splits on every comma, so "a,b,c" gives three entries and "a" gives one; it returns null
     * when Pics is null, so callers must check.
     */
    public String[] getPics() {
        String[] split;
        if (Pics != null) {
            split = Pics.split(",");
            return split;
        }
        return null;
    }
}
