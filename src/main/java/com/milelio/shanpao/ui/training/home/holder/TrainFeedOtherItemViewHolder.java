package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Views for one "other" feed item (a module entry): a poster, its name and its type label.
 */
public class TrainFeedOtherItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;

    public TextView name;

    public TextView tags;

    public TrainFeedOtherItemViewHolder(View itemView) {
        super(itemView);
        poster = itemView.findViewById(R.id.train_feed_other_poster);
        name = itemView.findViewById(R.id.train_feed_other_name);
        tags = itemView.findViewById(R.id.train_feed_other_tags);
    }
}
