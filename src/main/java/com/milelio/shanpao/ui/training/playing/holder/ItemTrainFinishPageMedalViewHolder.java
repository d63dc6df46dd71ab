/*
 * Holds the name text and image views of one medal row. They are looked up once from the inflated
 * item view, so binding can set text and load the image without further searches.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ItemTrainFinishPageMedalViewHolder extends RecyclerView.ViewHolder {

    public TextView medalName;
    public ImageView medalImage;

    public ItemTrainFinishPageMedalViewHolder(View itemView) {
        super(itemView);
        medalName = itemView.findViewById(R.id.medal_name);
        medalImage = itemView.findViewById(R.id.medal_image);
    }
}
