/*
 * Holds the views of one card in the horizontally scrolling recommended-training list. Every view
 * is looked up once when the holder is created, so binding code can write to the public fields
 * directly.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainRecommendListItemViewHolder extends RecyclerView.ViewHolder {

    public TextView trainName;
    public ImageView trainPoster;
    public TextView joinNumber;
    public TextView kcal;
    public TextView kcalText;
    public TextView time;
    public TextView timeText;
    public ImageView tag;

    public TrainRecommendListItemViewHolder(View itemView) {
        super(itemView);
        trainName = itemView.findViewById(R.id.train_name);
        trainPoster = itemView.findViewById(R.id.train_poster);
        joinNumber = itemView.findViewById(R.id.join_number);
        kcal = itemView.findViewById(R.id.kcal_number);
        kcalText = itemView.findViewById(R.id.kcal_end);
        // time and timeText are bound to the lesson_number and lesson_end views, so anything
        // written to them appears in the views under those ids.
        time = itemView.findViewById(R.id.lesson_number);
        timeText = itemView.findViewById(R.id.lesson_end);
        tag = itemView.findViewById(R.id.tags);
    }
}
