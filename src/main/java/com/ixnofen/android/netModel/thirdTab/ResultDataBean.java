/*
 * Acts as one list item for a multi-type RecyclerView adapter: getItemType reports a layout type,
 * either given to a constructor or derived from Pics by setItemType. Besides the record fields it
 * stores a spanSize and optional content, set through the constructors or setters. setItemType
 * only has an effect once Pics is filled, and getPics splits that same string into its
 * comma-separated entries.
 */
package com.ixnofen.android.netModel.thirdTab;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnofen.android.constant.Constant;

public class ResultDataBean implements MultiItemEntity {
    private int itemType;
    private int spanSize;
    public String content;

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String ID;
    public String Pic;
    public String Title;
    public String Intro;
    public String Collection;
    public String Cover;
    public String MessageNum;
    public String Pics;
    public String Goods;
    public String UserNick;
    public String UserImg;
    public String Hits;
    public String Addtime;

    @Override
    public int getItemType() {
        return itemType;
    }

    // Type 2 for a comma-separated list of pictures, type 1 for a single one
    public void setItemType() {
        // With Pics null the type stays as the constructor set it; for example "a.jpg,b.jpg" gives
        // INVENTORY_THREE and "a.jpg" gives INVENTORY_ONE.
        if (null != Pics) {
            if (Pics.contains(",")) {
                itemType = Constant.INVENTORY_THREE;
            } else {
                itemType = Constant.INVENTORY_ONE;
            }
        }
    }

    // Maps the server's favourite/unfavourite result message to "True"/"False"
    public void setCollection(String Collection) {
        // A null message stores "False"; other unrecognised messages leave Collection unchanged.
        if (Collection != null) {
            if ("取消收藏成功".equals(Collection)) {
                this.Collection = "False";
            } else if ("收藏成功".equals(Collection)) {
                this.Collection = "True";
            }
        } else {
            this.Collection = "False";
        }
    }

    public ResultDataBean(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public ResultDataBean(int itemType) {
        this.itemType = itemType;
    }

    public ResultDataBean(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }

    public String[] getPics() {
        // Returns null when Pics is unset, so callers check before indexing; "a,b,c" yields three
        // entries.
        if (Pics != null) {
            return Pics.split(",");
        }
        return null;
    }
}
