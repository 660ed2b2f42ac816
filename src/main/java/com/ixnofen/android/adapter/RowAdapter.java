package com.ixnofen.android.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnofen.android.R;
import com.ixnofen.android.util.IxnoFenUtil;

import java.util.List;

/**
 * 入口列表适配器：one title per row
 */
public class RowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RowAdapter(List<String> data) {
        super(R.layout.item_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item);
    }
}
