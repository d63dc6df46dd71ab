/*
 * Caches the views of a row that holds two side-by-side entries, whose layout ids end in left and
 * right. Each side has a container, a poster, a round avatar, a name and a content text, and the
 * field prefixes mL and mR mark the side. All lookups run once in the constructor, so binding code
 * reads the public fields directly, and an id missing from the layout leaves its field null.
 */
package com.milelio.shanpao.ui.training.customized.holder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.ShapeImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;

public class TrainCustomizedDryRecViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout mLCargo;
    public ConstraintLayout mRCargo;
    public ShapeImageView mLPoster;
    public ShapeImageView mRPoster;
    public RoundImageView mLAvatar;
    public RoundImageView mRAvatar;
    public TextView mLName;
    public TextView mRName;
    public TextView mLContent;
    public TextView mRContent;

    public TrainCustomizedDryRecViewHolder(View itemView) {
        super(itemView);
        mLCargo = itemView.findViewById(R.id.cargo_left);
        mRCargo = itemView.findViewById(R.id.cargo_right);
        mLPoster = itemView.findViewById(R.id.poster_left);
        mRPoster = itemView.findViewById(R.id.poster_right);
        mLAvatar = itemView.findViewById(R.id.face_icon_left);
        mRAvatar = itemView.findViewById(R.id.face_icon_right);
        mLContent = itemView.findViewById(R.id.content_left);
        mRContent = itemView.findViewById(R.id.content_right);
        mLName = itemView.findViewById(R.id.user_name_left);
        mRName = itemView.findViewById(R.id.user_name_right);
    }
}
