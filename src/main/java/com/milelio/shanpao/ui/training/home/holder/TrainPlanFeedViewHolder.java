/*
 * Holds one plan feed item. The constructor finds the poster, course name, lesson count, join
 * number and calorie views once, reusing the poster and header-name ids of the plan calendar card,
 * and callers set the content through the public fields.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainPlanFeedViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public TextView courseName;
    public TextView lessonCount;
    public TextView joinNumber;
    public TextView lessonCal;

    public TrainPlanFeedViewHolder(View itemView) {
        super(itemView);

        poster = (ImageView) itemView.findViewById(R.id.train_plan_poster);
        courseName = (TextView) itemView.findViewById(R.id.train_calender_head_name);
        lessonCount = (TextView) itemView.findViewById(R.id.train_plan_course_lesson);
        joinNumber = (TextView) itemView.findViewById(R.id.join_number);
        lessonCal = (TextView) itemView.findViewById(R.id.train_plan_course_cal);
    }
}
