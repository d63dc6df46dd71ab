/*
 * Lists the detail lines of a task, one row per TaskDetail, and each row can hold several
 * conditions. The first condition fills the row's own name and progress fields. Every further
 * condition is inflated as a 40dp sub-row into add_content, and the tip is shown only when such
 * sub-rows exist. Rows alternate background colours by position, and setData replaces the held
 * list and redraws.
 */
package com.milelio.shanpao.ui.person.userlevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.userlevel.response.UserTaskDetailResponse;

import java.util.ArrayList;

/**
 * 任务详情列表适配器
 */

public class UserLevelTaskInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserTaskDetailResponse.TaskDetail> data;

    public UserLevelTaskInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is 0 until setData supplies a list.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userlevel_task_info, parent, false);
            mHolder = new ViewHolder();
            mHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            mHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            mHolder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
            mHolder.add_content = (LinearLayout) convertView.findViewById(R.id.add_content);
            mHolder.tip = (TextView) convertView.findViewById(R.id.tip);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Each detail must carry at least one condition, because index 0 is read below on every
        // path.
        ArrayList<UserTaskDetailResponse.TaskCondition> condition = data.get(position).condition;
        // A recycled row still holds the sub-rows of the detail it showed before, so these are
        // cleared before new ones are added.
        if (mHolder.add_content.getChildCount() != 0)
            mHolder.add_content.removeAllViews();
        // With one condition nothing is added and the tip is hidden. With three conditions,
        // indexes 1 and 2 become two sub-rows and the tip shows.
        if (condition.size() == 1)
            mHolder.tip.setVisibility(View.GONE);
        else {
            // One full-width, 40dp-high params object is shared by every sub-row added for this
            // row.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(40));
            for (int i = 1; i < condition.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_item_userlevel_task_info_add, null);
                view.setLayoutParams(layoutParams);
                ((TextView) view.findViewById(R.id.item_name)).setText(condition.get(i).condition_name);
                double complete = condition.get(i).condition_complete;
                double value = condition.get(i).condition_value;
                // Each extra condition's progress is capped at its goal, in the same way as the
                // main line below.
                if (complete >= value) complete = value;
                ((TextView) view.findViewById(R.id.tv_progress)).setText(SportUtils.format(R.string.medal_big_count, new Object[]{SportUtils.formatDouble(complete), SportUtils.formatDouble(value)}));
                mHolder.add_content.addView(view);
            }
            mHolder.tip.setVisibility(View.VISIBLE);
        }
        mHolder.item_name.setText(condition.get(0).condition_name);
        double complete = condition.get(0).condition_complete;
        double value = condition.get(0).condition_value;
        if (complete >= value) complete = value;
        mHolder.tv_progress.setText(SportUtils.format(R.string.medal_big_count, new Object[]{SportUtils.formatDouble(complete), SportUtils.formatDouble(value)}));
        DimensionUtils.getPixelFromDp(10);
        // Odd positions get the background colour and even ones the foreground, so position 3 gets
        // skin_content_background. Both branches set it so a recycled row drops its old shade.
        if (position % 2 != 0) {
            convertView.setBackgroundResource(R.color.skin_content_background);
        } else {
            convertView.setBackgroundResource(R.color.skin_content_foreground);
        }
        return convertView;
    }

    public void setData(ArrayList<UserTaskDetailResponse.TaskDetail> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout layout;
        TextView item_name;
        TextView tv_progress;
        LinearLayout add_content;
        TextView tip;
    }
}
