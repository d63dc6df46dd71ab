/*
 * Holds the views of one ranking row: a section name plus two entries, each made of a poster and a
 * title taken from the board_poster and board_title ids with first and second suffixes.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Describe: 排行榜
 */
public class DietTwoPicRankViewHolder extends RecyclerView.ViewHolder {

    public ImageView posterFirst, posterSecond;
    public TextView titleFirst, titleSecond, name;

    public DietTwoPicRankViewHolder(View itemView) {
        super(itemView);

        posterFirst = itemView.findViewById(R.id.board_poster_first);
        posterSecond = itemView.findViewById(R.id.board_poster_second);
        titleFirst = itemView.findViewById(R.id.board_title_first);
        titleSecond = itemView.findViewById(R.id.board_title_second);
        name = itemView.findViewById(R.id.name);
    }
}
