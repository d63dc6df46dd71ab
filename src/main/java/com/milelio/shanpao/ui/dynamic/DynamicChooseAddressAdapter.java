/*
 * Lists candidate places as a single-choice list. Each row is filled by
 * DynamicChooseAddressViewHolder, and a tap stores the row index in selected and redraws the list,
 * so only that row shows its check mark.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;

public class DynamicChooseAddressAdapter extends CommonXListAdapter<DynamicPoiBean> {

    /**
     * Position of the chosen row. The value -1 matches no position, so no check mark shows until
     * the first tap.
     */
    public int selected = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicChooseAddressViewHolder holder = null;
        if (convertView == null) {
            holder = new DynamicChooseAddressViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (DynamicChooseAddressViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        if (selected == position) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows don't shift when the
            // selection moves.
            holder.iv_select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        notifyDataSetChanged();
    }
}
