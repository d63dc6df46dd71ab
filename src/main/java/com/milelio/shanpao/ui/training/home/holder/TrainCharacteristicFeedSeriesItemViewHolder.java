/*
 * Holds the views of one series feed item, looked up once in the constructor.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainCharacteristicFeedSeriesItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;
    public TextView seriesName;
    public TextView lessonNumber;
    public TextView joinNumber;
    public TextView tags;
    public TextView kcalCount;

    public TrainCharacteristicFeedSeriesItemViewHolder(View itemView) {
        super(itemView);

        // Generic findViewById infers each field's type, so no cast is written. A layout whose
        // view type differs fails with ClassCastException when the holder is built.
        poster = itemView.findViewById(R.id.series_feed_poster);
        seriesName = itemView.findViewById(R.id.series_name);
        joinNumber = itemView.findViewById(R.id.series_join_number);
        kcalCount = itemView.findViewById(R.id.kcal_number);
        lessonNumber = itemView.findViewById(R.id.lesson_number);
        tags = itemView.findViewById(R.id.tags);

    }
}
