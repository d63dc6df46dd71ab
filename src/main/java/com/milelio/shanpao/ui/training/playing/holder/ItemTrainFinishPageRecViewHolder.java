/*
 * Caches the image, subtitle and title views of one recommendation row. The adapter writes the
 * recommendation name into subName and a type-dependent label into mainName, which is found by the
 * title id.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RectImageView;

public class ItemTrainFinishPageRecViewHolder extends RecyclerView.ViewHolder {

    public RectImageView recImage;
    public TextView subName;
    public TextView mainName;

    public ItemTrainFinishPageRecViewHolder(View itemView) {
        super(itemView);
        recImage = itemView.findViewById(R.id.rec_image);
        subName = itemView.findViewById(R.id.sub_name);
        mainName = itemView.findViewById(R.id.title);
    }
}
