// Small stand-in for the unavailable adapter library (BaseRecyclerViewAdapterHelper 2.x),
// written from this app's callers: only the members they use.
package com.chad.library.adapter.base.entity;

/** 分组列表的数据项: 要么是组头, 要么装着一个 t */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
