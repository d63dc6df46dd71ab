/*
 * Holds the type label, poster, subtitle and more link of one single-picture row with text. The
 * more view uses the same diet_single_more id as the plain single-picture holder, so both layouts
 * share that id.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Describe: 饮食中，呈现播放列表的形式
 */
public class DietSinglePicAndTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public TextView subTitle,more,typeName;

    public DietSinglePicAndTextViewHolder(View itemView) {
        super(itemView);
        typeName = itemView.findViewById(R.id.name);
        poster = itemView.findViewById(R.id.poster);
        subTitle = itemView.findViewById(R.id.sub_title);
        more = itemView.findViewById(R.id.diet_single_more);
    }
}
