// Small stand-in for the unavailable adapter library (BaseRecyclerViewAdapterHelper 2.x),
// written from this app's callers: only the members they use.
package com.chad.library.adapter.base.entity;

/** 多类型列表的数据项, getItemType() 决定行布局 */
public interface MultiItemEntity {
    int getItemType();
}
