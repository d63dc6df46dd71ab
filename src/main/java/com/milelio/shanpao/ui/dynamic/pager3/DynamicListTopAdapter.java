/*
 * Tag-grid adapter that reuses recycled cells. A new DynamicListTopViewHolder inflates a view only
 * when convertView is null; otherwise the holder is read back from the view's tag.
 */
package com.milelio.shanpao.ui.dynamic.pager3;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;

public class DynamicListTopAdapter extends CommonXListAdapter<DynamicLabelResponse.TagsEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicListTopViewHolder holder;
        if (convertView == null) {
            holder = new DynamicListTopViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (DynamicListTopViewHolder) convertView.getTag();
        }
        // Binding on every call replaces whatever the recycled cell showed for its earlier
        // position.
        holder.setData(getItem(position));
        return convertView;
    }

}
