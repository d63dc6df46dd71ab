/*
 * Shows each GetButtonsResponse.ButtonList item as a menu cell. A new GroupHallMenuViewHolder is
 * created for each fresh view, while a recycled view reuses the holder stored on it. The holder's
 * setData then fills the cell. Context, inflater and the item list come from CommonXListAdapter.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.person.model.network.response.GetButtonsResponse;

public class GroupHallMenuAdapter extends CommonXListAdapter<GetButtonsResponse.ButtonList> {


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHallMenuViewHolder holder;
        if (convertView == null) {
            holder = new GroupHallMenuViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            // Recycled views carry the holder in their tag from initView, so no lookups repeat.
            holder = (GroupHallMenuViewHolder) convertView.getTag();
        }
        GetButtonsResponse.ButtonList item = getItem(position);
        holder.setData(item);
        return convertView;
    }
}
