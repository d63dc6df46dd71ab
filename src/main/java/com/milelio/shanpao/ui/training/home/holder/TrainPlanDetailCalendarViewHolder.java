/*
 * Caches the views of the training plan detail calendar card for an adapter to fill through public
 * fields. Compared with TrainPlanCalendarViewHolder, it adds a hint text, a completion percent and
 * count, a TrainDietChangeProgress bar and a lesson time, and has no start ProgressWheel. The run
 * area and train_plan_all use the same ids. All lookups happen once in the constructor, and the
 * holder sets no content itself.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.diet.widget.TrainDietChangeProgress;

public class TrainPlanDetailCalendarViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public TextView name;
    public TextView trainHint;
    public TrainingCourseDayView dayView;
    public RelativeLayout refreshWrapper;
    public RelativeLayout trainPlanStartView;
    public TextView lessonName;
    public RelativeLayout restWrapper;
    /**
     * trainProgress is bound to the completed_percent view and completedCount to completed_count;
     * the field names differ from the ids, so search by id when changing the layout.
     */
    public TextView trainProgress;
    public TextView completedCount;
    /**
     * changeProgress uses the TrainDietChangeProgress widget from the diet package.
     */
    public TrainDietChangeProgress changeProgress;
    public TextView lessonTime;

    public TextView trainPlanAll;

    public TextView realStuff;
    public RelativeLayout trainPlanRun;
    public RelativeLayout lessonExit;
    public TextView miles;
    public TextView tips;
    public TextView goRun;
    public TextView goRunGray;

    /**
     * Any id missing from the inflated layout leaves its field null, and a view of a different
     * class makes its cast throw.
     */
    public TrainPlanDetailCalendarViewHolder(View itemView) {
        super(itemView);
        poster = (ImageView) itemView.findViewById(R.id.train_plan_poster);
        name = (TextView) itemView.findViewById(R.id.train_calender_head_name);
        trainHint = (TextView) itemView.findViewById(R.id.train_hint);
        dayView = (TrainingCourseDayView) itemView.findViewById(R.id.train_calender_calender_view);
        lessonName = (TextView) itemView.findViewById(R.id.train_plan_start_view_lesson_name);
        restWrapper = (RelativeLayout) itemView.findViewById(R.id.rest_day_wrapper);
        trainProgress = (TextView) itemView.findViewById(R.id.completed_percent);
        completedCount = (TextView) itemView.findViewById(R.id.completed_count);
        changeProgress = (TrainDietChangeProgress) itemView.findViewById(R.id.train_plan_course_progress);

        lessonTime = (TextView) itemView.findViewById(R.id.train_plan_start_view_lesson_time);
        realStuff = (TextView) itemView.findViewById(R.id.rest_realstuff);
        refreshWrapper = (RelativeLayout) itemView.findViewById(R.id.refresh_wrapper);
        trainPlanStartView = (RelativeLayout) itemView.findViewById(R.id.train_plan_start_view);
        miles = (TextView) itemView.findViewById(R.id.run_miles);
        tips = (TextView) itemView.findViewById(R.id.run_tips);
        goRun = (TextView) itemView.findViewById(R.id.go_run);
        goRunGray = (TextView) itemView.findViewById(R.id.go_run_gray);
        trainPlanRun = (RelativeLayout) itemView.findViewById(R.id.train_plan_run);
        lessonExit = (RelativeLayout) itemView.findViewById(R.id.lesson_exit);
        trainPlanAll = (TextView) itemView.findViewById(R.id.train_plan_all);
    }
}
