// Small stand-in for the unavailable adapter library (BaseRecyclerViewAdapterHelper 2.x),
// written from this app's callers: only the members they use.
package com.chad.library.adapter.base;

import java.util.List;

/**
 * 可拖拽适配器: 本应用没有开启拖拽或侧滑, 只用到构造方法.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
