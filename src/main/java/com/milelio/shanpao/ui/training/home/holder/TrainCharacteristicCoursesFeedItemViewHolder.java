/*
 * Holds the poster, name, calorie, participant count, time and tag views of one course feed item.
 * They are found once by id in the constructor, so binding needn't search again.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainCharacteristicCoursesFeedItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;
    public TextView name;
    public TextView kcal;
    public TextView joinNumber;
    public TextView time;
    public TextView tags;

    public TrainCharacteristicCoursesFeedItemViewHolder(View itemView) {
        super(itemView);

        poster = (ImageView) itemView.findViewById(R.id.train_characteristic_feed_item_poster);
        name = (TextView) itemView.findViewById(R.id.train_characteristic_item_name);
        kcal = (TextView) itemView.findViewById(R.id.kcal_number);
        joinNumber = (TextView) itemView.findViewById(R.id.join_number);
        // The time field is bound to the lesson_number view, so text set on time appears there.
        time = (TextView) itemView.findViewById(R.id.lesson_number);
        tags = (TextView) itemView.findViewById(R.id.tags);

    }
}
