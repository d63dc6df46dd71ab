/*
 * Holds the poster, name, time, calorie, participant count and tag views for one normal course
 * feed item.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainCharacteristicNormalFeedItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;

    public TextView name;

    public TextView time;

    public TextView kcal;

    public TextView joinNum;

    public TextView tags;

    public TrainCharacteristicNormalFeedItemViewHolder(View itemView) {
        super(itemView);
        poster = itemView.findViewById(R.id.course_train_characteristic_feed_item_poster);
        name = itemView.findViewById(R.id.train_characteristic_course_item_name);
        // As in the course holder, time reads the lesson_number view, and kcal, join_number and
        // tags reuse ids that holder also looks up.
        time = itemView.findViewById(R.id.lesson_number);
        kcal = itemView.findViewById(R.id.kcal_number);
        joinNum = itemView.findViewById(R.id.join_number);
        tags = itemView.findViewById(R.id.tags);
    }
}
