package com.milelio.shanpao.common.ui.treerecyclerview.base;

/**
 * One row of a tree list: its data, the layout it is shown with and how it binds and answers a
 * click.
 */
public abstract class BaseItem<D> {

    private D data;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /** The layout of the row; rows of the same layout share views. */
    public int getLayoutId() {
        return initLayoutId();
    }

    protected abstract int initLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);

    /** A click on the row. */
    public void onClick() {
    }
}
