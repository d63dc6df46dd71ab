/*
 * Lists a plan week by week. Each TaskListItem's type selects either a week heading, built inline
 * from its title and date, or a day row drawn by RunPlanInfoItemViewHolder. uplan_id and nowTime
 * are copied into each day holder when that holder is created. They must therefore be set before
 * the list creates its holders, because holders created earlier keep the old values.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.bean.TaskListItem;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanInfoItemViewHolder;

public class RunPlanPlanInfoAdapter extends RecyclerAdapter<TaskListItem> {
    /**
     * Compared against TaskListItem.type; for any other type, onCreateHolder returns null.
     */
    public static final int VIEW_TYPE_WEEK_TITLE = 1;
    public static final int VIEW_TYPE_TASK_DAY = 2;

    private long uplan_id;
    private long nowTime;

    public long getUplan_id() {
        return uplan_id;
    }

    public void setUplan_id(long uplan_id) {
        this.uplan_id = uplan_id;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public int getItemViewType(int position) {
        TaskListItem item = getItem(position);
        return item.type;
    }

    @Override
    protected CustomHolder<TaskListItem> onCreateHolder(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_WEEK_TITLE:
                // createView inflates the heading and keeps its two text views. fillData, which
                // runs again each time the holder is reused, only sets the text, so it depends on
                // createView having run first.
                return new CustomHolder<TaskListItem>() {

                    View mRootView;
                    TextView tv_week;
                    TextView tv_date;

                    @Override
                    public View createView(ViewGroup parent, int viewType) {
                        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_item_info_title, parent, false);
                        tv_week = mRootView.findViewById(R.id.tv_week);
                        tv_date = mRootView.findViewById(R.id.tv_date);
                        return mRootView;
                    }

                    @Override
                    public void fillData(TaskListItem data, int position) {
                        tv_week.setText(data.title);
                        tv_date.setText(data.date);
                    }
                };
            case VIEW_TYPE_TASK_DAY:
                // Values are copied when the holder is created, not when it is bound, so calling
                // the setters later affects only holders created after that call.
                return new RunPlanInfoItemViewHolder().setUplan_id(getUplan_id()).setNowTime(nowTime);
        }
        return null;
    }
}
