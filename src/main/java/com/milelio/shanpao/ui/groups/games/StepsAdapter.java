/*
 * Binds ActivityStep items into list rows through ActivitiesViewHolder and opens the step detail
 * page for a tapped row. Before binding, it copies each item's second icon source into its main
 * icon field. The colonel flag passed to the detail page comes from setIsColonel.
 */
package com.milelio.shanpao.ui.groups.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.ActivityStep;
import com.milelio.shanpao.ui.groups.company.ActivitiesViewHolder;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;

public class StepsAdapter extends CommonXListAdapter<ActivityStep> {
    public void setIsColonel(boolean isColonel) {
        mIsColonel = isColonel;
    }

    /**
     * Stays false unless setIsColonel is called.
     */
    boolean mIsColonel;
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivitiesViewHolder holder;
        if (convertView == null) {
            holder = new ActivitiesViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (ActivitiesViewHolder) convertView.getTag();
        }
        ActivityStep my = getItem(position);
        // This overwrites icon_src on the item itself, not a copy, and repeats on every bind of
        // that position.
        my.setIcon_src(my.getIcon_src2());
        holder.setData(my);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The context must be an Activity for this cast, or it throws ClassCastException.
        GroupStepDetailWebActivity.launch((Activity)context, getItem(position).getActivity_id(), mIsColonel, true);
    }
}
