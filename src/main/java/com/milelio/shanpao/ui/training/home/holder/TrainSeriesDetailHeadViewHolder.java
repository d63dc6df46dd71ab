/*
 * Holds the header of a series detail list: the series poster, name and participant count. These
 * are looked up once when the holder is built, so later binds skip findViewById.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainSeriesDetailHeadViewHolder extends RecyclerView.ViewHolder{

    public ImageView poster;
    public TextView seriesName;
    public TextView joinNumber;

    public TrainSeriesDetailHeadViewHolder(View itemView) {
        super(itemView);

        poster = itemView.findViewById(R.id.series_poster);
        seriesName = itemView.findViewById(R.id.series_name);
        joinNumber = itemView.findViewById(R.id.series_join_number);

    }
}
