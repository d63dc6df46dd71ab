/*
 * Holds the views of one row in a single-action list: poster, name, time, a rest label with its
 * value, and a bottom wrapper.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainCharacteristicSingleActionListItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView actionPoster;

    public TextView actionName;

    public TextView actionTime;

    public TextView actionRestTitle;

    public TextView actionRestTime;

    public RelativeLayout bottomWrapper;

    public TrainCharacteristicSingleActionListItemViewHolder(View itemView) {
        super(itemView);
        actionPoster = itemView.findViewById(R.id.train_characteristic_action_list_poster);
        actionName = itemView.findViewById(R.id.train_characteristic_action_list_name);
        actionTime = itemView.findViewById(R.id.train_characteristic_action_list_time);
        // actionRestTime takes the _rest_value view and actionRestTitle the _rest_name view. This
        // pairing follows the ids, not the field order above.
        actionRestTime = itemView.findViewById(R.id.train_characteristic_action_list_rest_value);
        actionRestTitle = itemView.findViewById(R.id.train_characteristic_action_list_rest_name);
        bottomWrapper = itemView.findViewById(R.id.train_characteristic_action_list_bottom_wrapper);
    }
}
