/*
 * Looks up the poster image and the text views of the finish page header row once. Binding can
 * then fill the counts, times, name and course labels directly, each view having been found by its
 * own id in the constructor.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainFinishPageHeaderViewholder extends RecyclerView.ViewHolder{


    public ImageView poster;
    public TextView actionCount;
    public TextView countCar;
    public TextView countTime;
    public TextView name;
    public TextView finishTime;
    public TextView finishCourseSuit;
    public TextView finishCourse;
    public TextView finishTimeCourse;
    public TextView finishTimeCourseSuit;


    public TrainFinishPageHeaderViewholder(View itemView) {
        super(itemView);


        poster = itemView.findViewById(R.id.train_finish_page_poster);
        actionCount = itemView.findViewById(R.id.train_finish_page_action_count);
        countCar = itemView.findViewById(R.id.train_finish_page_count_car);
        countTime = itemView.findViewById(R.id.train_finish_page_count_time);
        name = itemView.findViewById(R.id.finish_page_name);
        finishTime = itemView.findViewById(R.id.finish_time_stamp);
        // These course fields use ids whose names differ from the field names: suit,
        // finish_action_bottom and time_bottom.
        finishCourseSuit = itemView.findViewById(R.id.suit);
        finishCourse = itemView.findViewById(R.id.finish_action_bottom);
        finishTimeCourse = itemView.findViewById(R.id.time_bottom);
    }
}
