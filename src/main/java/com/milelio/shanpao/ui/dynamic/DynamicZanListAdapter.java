/*
 * Binds like entries to recycled rows, one view holder per row. Tapping a row does nothing; the
 * avatar click is handled inside the holder instead.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.dynamic.bean.ZanBean;

public class DynamicZanListAdapter extends CommonXListAdapter<ZanBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicZanListViewHolder holder;
        if(convertView==null) {
            holder = new DynamicZanListViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            // Reuses the holder stored as the recycled row's tag.
            holder = (DynamicZanListViewHolder)convertView.getTag();
        }
        holder.setData(getItem(position));

        return convertView;
    }

    /**
     * Left empty so that a row tap has no effect and only the avatar inside the row reacts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
