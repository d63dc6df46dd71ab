/*
 * Adapter for the activity list: an ActivitiesNewViewHolder draws each row, and a tap opens the
 * detail screen for that row's activity id.
 */
package com.milelio.shanpao.ui.groups.group.myag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Activity;
import com.milelio.shanpao.ui.groups.company.ActivitiesNewViewHolder;

public class GroupMyActivitysAdapter extends CommonXListAdapter<Activity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivitiesNewViewHolder holder;

        // A fresh row is inflated by a new holder; a recycled row must carry its holder as the
        // view tag, or the cast below fails.
        if (convertView == null) {
            holder = new ActivitiesNewViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (ActivitiesNewViewHolder) convertView.getTag();
        }

        holder.setData(getItem(position));

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as the item index.
        GoTo.toGameDetailActivity(context, getItem(position).getActivity_id());
    }
}
