/*
 * Base list adapter that keeps an in-memory list of items and answers count, item and id lookups
 * from it, leaving row creation to subclasses through getView. Each mutating method changes the
 * list and then calls notifyDataSetChanged so the attached list redraws. Null arguments are
 * ignored rather than clearing or appending anything.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    public CommonAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mData = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it only show after a
     * notifyDataSetChanged call.
     */
    public List<T> getData() {
        return mData;
    }

    public void add(T bean) {
        if (bean == null) {
            return;
        }
        mData.add(bean);
        notifyDataSetChanged();
    }

    public void addAll(List<T> tempList) {
        if (tempList == null) {
            return;
        }
        mData.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current rows untouched, while an empty list clears them.
     */
    public void refreshAll(List<T> tempList) {
        if (tempList == null) {
            return;
        }
        mData.clear();
        mData.addAll(tempList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Row ids are just positions, so an id does not stay with an item once refreshAll replaces the
     * rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

}
