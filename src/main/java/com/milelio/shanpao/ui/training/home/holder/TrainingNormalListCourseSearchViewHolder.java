/*
 * Caches the image, title, participant count, calorie value and unit, and time views of one course
 * row in a search result list, each resolved once in the constructor.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RectImageView;

public class TrainingNormalListCourseSearchViewHolder extends RecyclerView.ViewHolder {

    /**
     * RectImageView comes from the app's common UI package; the view under iv_bg must be of that
     * type for this assignment to succeed.
     */
    public RectImageView imageView;
    public TextView title;
    public TextView joinNum;
    public TextView useKcal;
    public TextView kcalUnit;
    public TextView useTime;

    public TrainingNormalListCourseSearchViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.iv_bg);
        title = itemView.findViewById(R.id.tv_title);
        joinNum = itemView.findViewById(R.id.join_number);
        useKcal = itemView.findViewById(R.id.use_kcal);
        kcalUnit = itemView.findViewById(R.id.kcal_end);
        useTime = itemView.findViewById(R.id.tv_time);
    }
}
