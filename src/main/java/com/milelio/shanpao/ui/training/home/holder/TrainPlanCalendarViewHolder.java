/*
 * Caches every view of the training plan calendar card so an adapter can fill it through public
 * fields. The card has a header with poster and name, and a TrainingCourseDayView calendar. It
 * also has a start area with lesson name, day progress and a ProgressWheel, a rest-day area, and a
 * run area with distance, tips and two go-run views. The holder sets no text or visibility itself;
 * all lookups happen once in the constructor.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.widget.ProgressWheel;

public class TrainPlanCalendarViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public TextView name;
    public TextView lessonProgress;
    public TrainingCourseDayView dayView;
    public RelativeLayout refreshWrapper;
    /**
     * startView and trainPlanStartView are both looked up from R.id.train_plan_start_view, so they
     * refer to the same layout, and changing one changes what the other shows.
     */
    public RelativeLayout startView;
    public TextView lessonName;
    public RelativeLayout restWrapper;
    public RelativeLayout progressWrapper;
    /**
     * startProgress is a ProgressWheel from this module's training widget package, not a platform
     * ProgressBar.
     */
    public ProgressWheel startProgress;
    public TextView progressTips;
    public TextView progressMb;
    public TextView trainPlanPast;
    public TextView trainPlanGray;

    public TextView trainPlanAll;

    public TextView lessonCount;
    public TextView actionNumber;
    public TextView joinNum;
    public TextView actionTitle;
    public TextView realStuff;
    public RelativeLayout trainPlanStartView;

    public RelativeLayout trainPlanRun;
    public RelativeLayout lessonExit;
    public TextView miles;
    public TextView tips;
    public TextView goRun;
    public TextView goRunGray;

    /**
     * Each lookup returns null if the inflated item layout lacks that id, and a view of a
     * different class makes its cast throw ClassCastException.
     */
    public TrainPlanCalendarViewHolder(View itemView) {
        super(itemView);
        poster = (ImageView) itemView.findViewById(R.id.train_plan_poster);
        name = (TextView) itemView.findViewById(R.id.train_calender_head_name);
        dayView = (TrainingCourseDayView) itemView.findViewById(R.id.train_calender_calender_view);
        lessonName = (TextView) itemView.findViewById(R.id.train_plan_start_view_lesson_name);
        lessonProgress = (TextView) itemView.findViewById(R.id.train_plan_start_view_days);
        startProgress = (ProgressWheel) itemView.findViewById(R.id.train_plan_start_progress);
        restWrapper = (RelativeLayout) itemView.findViewById(R.id.rest_day_wrapper);
        actionNumber = (TextView) itemView.findViewById(R.id.train_plan_action_number);
        progressWrapper = (RelativeLayout) itemView.findViewById(R.id.progress_wrapper);
        progressTips = (TextView) itemView.findViewById(R.id.progress_tips);
        progressMb = (TextView) itemView.findViewById(R.id.progress_mb);
        realStuff = (TextView) itemView.findViewById(R.id.rest_realstuff);
        lessonCount = (TextView) itemView.findViewById(R.id.lesson_count);
        trainPlanGray = (TextView) itemView.findViewById(R.id.train_plan_gray);
        trainPlanPast = (TextView) itemView.findViewById(R.id.train_plan_past_start);

        startView = (RelativeLayout) itemView.findViewById(R.id.train_plan_start_view);
        actionTitle = (TextView) itemView.findViewById(R.id.train_plan_action_title);
        joinNum = (TextView) itemView.findViewById(R.id.join_number);
        refreshWrapper = (RelativeLayout) itemView.findViewById(R.id.refresh_wrapper);
        trainPlanStartView = (RelativeLayout) itemView.findViewById(R.id.train_plan_start_view);
        miles = (TextView) itemView.findViewById(R.id.run_miles);
        tips = (TextView) itemView.findViewById(R.id.run_tips);
        goRun = (TextView) itemView.findViewById(R.id.go_run);
        goRunGray = (TextView) itemView.findViewById(R.id.go_run_gray);
        // The run-area lookups and train_plan_all use the same ids as
        // TrainPlanDetailCalendarViewHolder, so code that fills these views can be kept alike for
        // both cards.
        trainPlanRun = (RelativeLayout) itemView.findViewById(R.id.train_plan_run);
        lessonExit = (RelativeLayout) itemView.findViewById(R.id.lesson_exit);
        trainPlanAll = (TextView) itemView.findViewById(R.id.train_plan_all);
    }
}
