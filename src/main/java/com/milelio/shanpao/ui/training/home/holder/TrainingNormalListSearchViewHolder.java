/*
 * Caches the image, title, calorie value and unit, time and participant count views of one row in
 * a search list, each resolved once in the constructor.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RectImageView;

public class TrainingNormalListSearchViewHolder extends RecyclerView.ViewHolder {

    public RectImageView imageView;
    public TextView title;
    public TextView useKcal;
    /**
     * useUnit reads kcal_end, the same view the course search holder calls kcalUnit.
     */
    public TextView useUnit;
    public TextView useTime;
    public TextView joinNum;

    public TrainingNormalListSearchViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.iv_bg);
        title = itemView.findViewById(R.id.tv_title);
        useKcal = itemView.findViewById(R.id.use_kcal);
        useUnit = itemView.findViewById(R.id.kcal_end);
        useTime = itemView.findViewById(R.id.tv_time);
        joinNum = itemView.findViewById(R.id.join_number);
    }
}
