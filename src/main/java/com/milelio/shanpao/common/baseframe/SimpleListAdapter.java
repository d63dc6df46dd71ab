/*
 * Adapter that inflates one fixed layout per row through SimpleViewHolder. A recycled row reuses
 * the holder kept in its tag, and convert fills the row.
 */
package com.milelio.shanpao.common.baseframe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleListAdapter<T> extends CommonXListAdapter<T> {

    private int layout_id;

    /**
     * init(context) runs in the constructor, so this adapter has no request and starts with an
     * empty list.
     */
    public SimpleListAdapter(Context context, int layout_id) {
        this.layout_id = layout_id;
        init(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder viewHolder;
        // A recycled row's tag is cast to SimpleViewHolder, so rows must come from this adapter's
        // initView.
        if (convertView == null) {
            viewHolder = new SimpleViewHolder(layout_id);
            convertView = viewHolder.initView(context, inflater, parent);
        } else
            viewHolder = (SimpleViewHolder) convertView.getTag();

        T item = getItem(position);

        convert(viewHolder, item, position);

        return convertView;
    }

    public abstract void convert(SimpleViewHolder simpleViewHolder, T item, int position);

}
