/*
 * Caches the poster, name, participant count, calorie and time views of one course entry in a
 * series-detail feed. They are resolved once, so binding code can write to them directly.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainSeriesDetailFeedItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;
    public TextView seriesName;
    public TextView joinNumber;
    public TextView kcal;
    public TextView time;

    public TrainSeriesDetailFeedItemViewHolder(View itemView) {
        super(itemView);

        poster = itemView.findViewById(R.id.series_feed_poster);
        seriesName = itemView.findViewById(R.id.series_name);
        joinNumber = itemView.findViewById(R.id.series_join_number);
        kcal = itemView.findViewById(R.id.kcal_number);
        // time reads lesson_number, the same id the recommendation card uses for its time field.
        time = itemView.findViewById(R.id.lesson_number);
    }
}
