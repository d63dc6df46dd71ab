/*
 * Turns one day of a run plan's week into a list row: a weekday or today label over the day of
 * month, the task title or a rest label, a status icon and top and bottom dividers. createView
 * inflates the layout once and caches its child views. fillData then binds each TaskListItem's
 * TaskOfDay into those views. The plan id is set from outside through chained setters. A task
 * row's click opens the task detail screen with that plan id plus the task id and recommend flag
 * that fillData stored last.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanTaskInfoActivity;
import com.milelio.shanpao.ui.training.runplan.bean.TaskListItem;
import com.milelio.shanpao.ui.training.runplan.bean.TaskOfDay;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;

import java.util.Date;

public class RunPlanInfoItemViewHolder extends RecyclerAdapter.CustomHolder<TaskListItem>{
    private View rootView;
    private TextView tv_week_day;
    private TextView tv_title;
    private ImageView iv_complete;
    private ImageView iv_arrow_right;
    private View divider_up, divider_down;
    /**
     * Plan id handed to the task detail screen on click; it stays 0 unless the caller sets it
     * through setUplan_id.
     */
    private long uplan_id;

    public long getUplan_id() {
        return uplan_id;
    }

    /**
     * Returns this so the call can be chained with setNowTime when the holder is set up.
     */
    public RunPlanInfoItemViewHolder setUplan_id(long uplan_id) {
        this.uplan_id = uplan_id;
        return this;
    }

    private Context mContext;
    /**
     * Overwritten on every task row bind, so the click listener always uses the task the row
     * currently shows.
     */
    private  long utask_id;
    private long nowTime;

    public RunPlanInfoItemViewHolder setNowTime(long nowTime) {
        this.nowTime = nowTime;
        return this;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_item_info, parent, false);
        tv_week_day = (TextView) rootView.findViewById(R.id.tv_week_day);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        iv_complete = (ImageView) rootView.findViewById(R.id.iv_complete);
        iv_arrow_right = (ImageView) rootView.findViewById(R.id.iv_arrow_right);
        divider_up = rootView.findViewById(R.id.divider_up);
        divider_down = rootView.findViewById(R.id.divider_down);
        return rootView;
    }

    /**
     * Set alongside utask_id on task rows and read by the click listener when the row is tapped.
     */
    private boolean isRecommendPlan;
    @Override
    public void fillData(TaskListItem t, int position) {
        TaskOfDay mDayInfo = t.taskInfo;
        int mWeekPostion = mDayInfo.day;
        // The top divider starts hidden on every bind, because recycled rows may still show it
        // from an earlier item; a day value of 6 hides the bottom divider.
        divider_up.setVisibility(View.GONE);
        if(mWeekPostion == 6){
            divider_down.setVisibility(View.GONE);
        }else{
            divider_down.setVisibility(View.VISIBLE);
        }

        // isToday == 1 gives the row the content background and the 今天 label; other days use the
        // foreground colour and the weekday name from convertDayOfWeek.
        if(mDayInfo.isToday == 1){
            rootView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
            // getSDF("d") formats the timestamp as the day of month, so a timestamp on the 9th
            // shows 今天, a line break, then 9.
            tv_week_day.setText(SportUtils.toString("今天","\n",FormatUtils.getSDF("d").format(new Date(mDayInfo.timeStamp))));
            if(mWeekPostion == 0 || position == 1){
                divider_up.setVisibility(View.VISIBLE);
            }else if(mWeekPostion == 6){
                divider_down.setVisibility(View.VISIBLE);
            }
        }else{
            rootView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
            tv_week_day.setText(SportUtils.toString(RunPlanUtils.convertDayOfWeek(mDayInfo.day),"\n",
                    FormatUtils.getSDF("d").format(new Date(mDayInfo.timeStamp))));
        }

        // A utaskId of 0 or less marks a rest day: the rest label is shown, both icons are hidden
        // and the row is made unclickable.
        if(mDayInfo.utaskId <= 0 ){//休息任务utaskId为0,不需要判断
            tv_title.setText("休息");
            iv_complete.setVisibility(View.INVISIBLE);
            iv_arrow_right.setVisibility(View.INVISIBLE);
            rootView.setClickable(false);
        }else{
            tv_title.setText(mDayInfo.taskTitle);
            iv_arrow_right.setVisibility(View.VISIBLE);
            utask_id = mDayInfo.utaskId;
            isRecommendPlan = mDayInfo.isRecommendPlan();
            rootView.setClickable(true);
            // Icon priority: recommend-plan tasks never show a status icon; then finishStatus 1
            // shows the finished check; then unfinishEnum 1 or 2 shows the unfinished icon;
            // anything else shows none.
            if(mDayInfo.isRecommendPlan()){
                iv_complete.setVisibility(View.INVISIBLE);
            }else if(mDayInfo.finishStatus == 1){
                iv_complete.setVisibility(View.VISIBLE);
                iv_complete.setImageResource(R.drawable.choosed);
            }else if(mDayInfo.unfinishEnum == 1 || mDayInfo.unfinishEnum == 2){
                iv_complete.setVisibility(View.VISIBLE);
                iv_complete.setImageResource(R.drawable.icon_runplan_task_unfinished);
            }else{
                iv_complete.setVisibility(View.INVISIBLE);
            }

            // The lambda reads utask_id, getUplan_id() and isRecommendPlan from the fields when
            // the click happens, not the values at bind time.
            rootView.setOnClickListener(v -> RunPlanTaskInfoActivity.launchActivity(mContext,utask_id,getUplan_id(),isRecommendPlan));
        }
    }
}
