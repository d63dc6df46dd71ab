/*
 * Caches the poster, status icon, title and action views of one training row, each looked up once
 * by id. The title comes from the pic_name id and the action text from do_action, so the Java
 * names do not match the layout ids.
 */
package com.milelio.shanpao.ui.training.customized.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.ShapeImageView;

import com.milelio.shanpao.R;

public class TrainCustomizedPlanTrainViewHolder extends RecyclerView.ViewHolder {
    public ShapeImageView poster;
    public TextView trainName;
    public TextView doAction;
    public ImageView statusIcon;
    public TrainCustomizedPlanTrainViewHolder(View itemView) {
        super(itemView);
        poster = itemView.findViewById(R.id.poster);
        statusIcon = itemView.findViewById(R.id.plan_status_icon);
        trainName = itemView.findViewById(R.id.pic_name);
        doAction = itemView.findViewById(R.id.do_action);
    }
}
