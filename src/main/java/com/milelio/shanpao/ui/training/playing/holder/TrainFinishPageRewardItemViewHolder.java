/*
 * Caches the title, subtitle and icon views of one reward row. The adapter sets both texts, loads
 * the image into icon and makes the whole item view open the reward's skip URI.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainFinishPageRewardItemViewHolder extends RecyclerView.ViewHolder {
    public TextView rewardName;
    public TextView subTitle;
    public ImageView icon;

    public TrainFinishPageRewardItemViewHolder(View itemView) {
        super(itemView);
        rewardName = itemView.findViewById(R.id.reward_name);
        subTitle = itemView.findViewById(R.id.sub_name);
        icon = itemView.findViewById(R.id.reward_image);
    }
}
