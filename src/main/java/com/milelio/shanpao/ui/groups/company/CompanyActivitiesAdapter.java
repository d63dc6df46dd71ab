/*
 * Adapter for the circle activity list, where each row uses a CompanyActivitysViewHolder. If no
 * recycled view is given, the holder creates a new one. Otherwise the holder is read back from the
 * view's tag. The holder is then bound to the item at that position.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.company.home.CompanyActivitysViewHolder;

public class CompanyActivitiesAdapter extends CommonXListAdapter<CircleActivityBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyActivitysViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CompanyActivitysViewHolder();
            convertView = viewHolder.initView(context, inflater, parent);
        } else {
            viewHolder = (CompanyActivitysViewHolder) convertView.getTag();
        }
        viewHolder.setData(getItem(position));
        return convertView;
    }
}
