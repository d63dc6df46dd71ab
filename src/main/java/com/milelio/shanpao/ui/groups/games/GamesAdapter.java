/*
 * Binds Activity items into list rows through ActivitiesNewViewHolder, reusing a recycled row's
 * holder from its tag, and opens the game detail page for a tapped row. The colonel flag passed to
 * that page comes from setIsColonel, so it must be set before taps arrive.
 */
package com.milelio.shanpao.ui.groups.games;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.Activity;
import com.milelio.shanpao.ui.groups.company.ActivitiesNewViewHolder;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;

public class GamesAdapter extends CommonXListAdapter<Activity> {
    public void setIsColonel(boolean isColonel) {
        mIsColonel = isColonel;
    }

    /**
     * Defaults to false when setIsColonel is never called.
     */
    boolean mIsColonel;
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivitiesNewViewHolder holder;
        if (convertView == null) {
            holder = new ActivitiesNewViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (ActivitiesNewViewHolder) convertView.getTag();
        }
        Activity my = getItem(position);
        holder.setData(my);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's context must be an android.app.Activity, or this cast throws
        // ClassCastException.
        GroupGameDetailWebActivity.launch((android.app.Activity) context, getItem(position).getActivity_id(), mIsColonel, true);
    }
}
