/*
 * Holds the name label, poster and more link of one single-picture row. Unlike the
 * picture-and-text holder it has no subtitle view, and its name field reads the same R.id.name id.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Describe: 单图列表
 */
public class DietSinglePicWrapperViewHolder extends RecyclerView.ViewHolder {

    public ImageView poster;
    public TextView more;
    public TextView name;

    public DietSinglePicWrapperViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        poster = itemView.findViewById(R.id.poster);
        more = itemView.findViewById(R.id.diet_single_more);
    }
}
