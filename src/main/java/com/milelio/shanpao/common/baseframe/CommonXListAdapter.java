/*
 * Base list adapter that keeps its items in a List created by init. getCount and getItem read that
 * List. Subclasses supply getView and may override onItemClick, which CommonXListActivity forwards
 * from the list's click callback.
 */
package com.milelio.shanpao.common.baseframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonXListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list;

    protected Object request;

    public List<T> getList() {
        return list;
    }

    /**
     * init must run before clear, add or addAll, which use list directly. CommonXListActivity
     * calls init(context, request) right after creating the adapter.
     */
    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, Object request) {
        this.context = context;
        this.request = request;

        this.list = new ArrayList<T>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // list is null before init or after setList(null), and then the count is 0.
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void clear() {
        list.clear();
    }

    /**
     * Null or empty input is ignored, so appending an empty page leaves the items unchanged.
     */
    public void addAll(List<T> tempList) {
        if (tempList == null || tempList.size() == 0) {
            return;
        }
        
        list.addAll(tempList);
    }

    public void add(T object) {
        if (object == null) {
            return;
        }

        list.add(object);
    }

    /**
     * Stores the given reference without copying, so later add and clear calls change the caller's
     * list. It does not notify the view.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getItems() {
        return list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
