/*
 * Base list adapter that keeps one ViewHolder per row view by storing it as the view's tag.
 * getView builds a holder and view only when no recycled view is offered. On every call it fills
 * the view through fillData. Subclasses only provide onCreateViewHolder.
 */
package com.milelio.shanpao.ui.home.sport.common.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class HoldViewAdapter<T> extends HoldDataAdapter<T> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        T data = getItem(position);
        if (convertView == null) {
            holder = onCreateViewHolder();
            convertView = holder.createView(position, parent);
            convertView.setTag(holder);
        } else {
            // This cast holds only because every view this adapter returns got its holder tag at
            // creation just above.
            holder = (ViewHolder<T>) convertView.getTag();
        }
        // Runs on every call, new or recycled, so fillData must overwrite everything a previous
        // row may have set.
        holder.fillData(position, data);
        return convertView;
    }

    /**
     * 创建ViewHolder
     * 
     * @return ViewHolder
     */
    protected abstract ViewHolder<T> onCreateViewHolder();

    public interface ViewHolder<T> {
        public View createView(int position, ViewGroup parent);

        public void fillData(int position, T data);
    }
}
