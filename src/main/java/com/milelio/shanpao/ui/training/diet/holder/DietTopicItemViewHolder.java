/*
 * Holds the views of one topic card: its text, the poster image, the user name and a round face
 * icon. The poster comes from R.id.poster, the same id the single-picture holders use, so this
 * layout must define it too.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;

/**
 * Describe: topic item
 */
public class DietTopicItemViewHolder extends RecyclerView.ViewHolder {

    public TextView content, userName;
    public RoundImageView faceIcon;
    public ImageView image;


    public DietTopicItemViewHolder(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.content);
        userName = itemView.findViewById(R.id.user_name);
        image = itemView.findViewById(R.id.poster);
        faceIcon = itemView.findViewById(R.id.face_icon);
    }
}
