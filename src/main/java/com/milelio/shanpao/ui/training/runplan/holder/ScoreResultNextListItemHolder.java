/*
 * Caches an image view and three text views for a recommended course row, each found by id in the
 * row view when the holder is built.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;

public class ScoreResultNextListItemHolder extends TypeAbstractViewHolder{
    ImageView imageView;

    TextView title;

    TextView kcal;

    TextView trainTime;
    /**
     * findViewById returns null for an id missing from the given layout, and the field then stays
     * null.
     */
    public ScoreResultNextListItemHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.recommend_item_bg);
        title = (TextView) view.findViewById(R.id.tv_title);
        kcal = (TextView) view.findViewById(R.id.tv_kcal);
        trainTime = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {

    }
}
