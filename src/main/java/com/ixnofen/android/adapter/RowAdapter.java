/*
 * Turns a list of title strings into single-line rows and sends each tap to a screen that the host
 * chooses. attach gives the RecyclerView a vertical linear layout, an empty adapter and a tap
 * listener; the host then fills the rows with setNewData. A tap asks the Targets implementation
 * for a fragment by row position and posts it in a StartBrotherEvent, which a subscriber such as
 * MainFragment starts over the whole screen.
 */
package com.ixnofen.android.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixnofen.android.R;
import com.ixnofen.android.event.StartBrotherEvent;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 入口列表适配器：one title per row; a tapped row opens its screen over the whole screen
 */
public class RowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * 每一行要打开的页面
     */
    public interface Targets {
        /**
         * Returns a new fragment for the tapped row; positions follow the order of the titles
         * given to the adapter.
         */
        SupportFragment getTarget(int position);
    }

    public RowAdapter(List<String> data) {
        super(R.layout.item_row, data);
    }

    /**
     * 给列表装上入口适配器，点一行就通过StartBrotherEvent打开它的页面
     */
    public static RowAdapter attach(RecyclerView recyclerView, final Targets targets) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Starts empty; rows appear once the caller passes titles in.
        RowAdapter adapter = new RowAdapter(new ArrayList<String>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that NoDoubleClickUtils reports as repeats post nothing.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    EventBus.getDefault().post(new StartBrotherEvent(targets.getTarget(position)));
                }
            }
        });
        return adapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each row shows only its title string, in tv_title.
        IxnoFenUtil.showText((TextView) helper.getView(R.id.tv_title), item);
    }
}
