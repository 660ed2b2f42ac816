/*
 * Wraps one ShowData as an item for the SectionEntity base. An item is either a header row
 * carrying a title string or a data row. It also carries an isMore flag.
 */
package com.ixnofen.android.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class showInfo extends SectionEntity<ShowData> {

    public showInfo(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }


    public showInfo(ShowData showData, boolean isMore) {
        super(showData);
        this.isMore = isMore;
    }


    /**
     * isMore is not passed here, so it keeps its default of false.
     */
    public showInfo(ShowData s) {
        super(s);
    }

    private boolean isMore;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean mroe) {
        isMore = mroe;
    }

}
