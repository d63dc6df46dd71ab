/*
 * Holds the image and text views of one medal row for a RecyclerView. They are looked up once from
 * the item layout, so binding code can set them without repeated view lookups.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ElectronicMedalViewHolder extends RecyclerView.ViewHolder {

    public ImageView medalImage;
    public TextView  medalText;

    ElectronicMedalViewHolder(View itemView) {
        super(itemView);
        this.medalImage = (ImageView) itemView.findViewById(R.id.medal_image);
        this.medalText = (TextView) itemView.findViewById(R.id.medal_text);
    }

}
