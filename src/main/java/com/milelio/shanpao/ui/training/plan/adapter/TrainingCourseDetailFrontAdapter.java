/*
 * A list adapter that binds TrainAttentionBean items to rows with the view-holder pattern. When no
 * row is recycled, a new holder builds one; otherwise the holder is read back from the row's tag,
 * and each call then passes the item and its position to the holder.
 */
package com.milelio.shanpao.ui.training.plan.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.training.plan.holder.TrainingCourseDetailFrontViewHolder;
import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;

/**
 * 训练内容Adapter
 */

public class TrainingCourseDetailFrontAdapter extends CommonXListAdapter<TrainAttentionBean> {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder<TrainAttentionBean> holder;
        if (convertView == null) {
            holder = new TrainingCourseDetailFrontViewHolder();
            convertView = holder.initView(context);
        } else {
            // The cast assumes a recycled row's tag is the holder that built it.
            holder = (CommonViewHolder<TrainAttentionBean>) convertView.getTag();
        }
        holder.setData(getItem(position), position);

        return convertView;
    }
}
