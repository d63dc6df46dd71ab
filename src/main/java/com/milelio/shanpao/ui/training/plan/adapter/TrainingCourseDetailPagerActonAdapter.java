/*
 * A list adapter that binds TrainActionBean items to rows with the view-holder pattern, reusing
 * the holder kept in a recycled row's tag. Each new holder is also given the adapter's item count,
 * and every call passes the item and its position to the holder.
 */
package com.milelio.shanpao.ui.training.plan.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;
import com.milelio.shanpao.ui.training.plan.holder.TrainingCourseDetailPagerActonViewHolder;

/**
 * 动作列表Adapter
 */


public class TrainingCourseDetailPagerActonAdapter extends CommonXListAdapter<TrainActionBean> {


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder<TrainActionBean> holder;
        if (convertView == null) {
            // The count is read only when the holder is created, so a recycled row keeps the count
            // it was built with.
            holder = new TrainingCourseDetailPagerActonViewHolder(getCount());
            convertView = holder.initView(context);
        } else {
            holder = (CommonViewHolder<TrainActionBean>) convertView.getTag();
        }
        holder.setData(getItem(position), position);

        return convertView;
    }

}
