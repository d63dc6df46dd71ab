/*
 * Binds achievement tasks into rows of the shared task-row layout, and reuses recycled rows
 * through a ViewHolder kept in the view tag. Each row shows either a capped progress count or a
 * detail icon that opens UserLevelTaskInfoDialog with 1 as its second argument. It colours its
 * texts and icon by completion status and labels the experience reward with a leading plus sign.
 * Items come from getItem of the CommonXListAdapter base, typed here as UserLevelTask.
 */
package com.milelio.shanpao.ui.person.userlevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.userlevel.bean.UserLevelTask;
import com.milelio.shanpao.ui.person.userlevel.widget.UserLevelTaskInfoDialog;

/**
 * 成就任务适配器
 */

public class UserLevelAchievementAdapter extends CommonXListAdapter<UserLevelTask> {
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A new row is inflated only when no recycled view is offered. Its child views are looked
        // up once and cached on the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userlevel_task, parent, false);
            mHolder = new ViewHolder();
            mHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            mHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            mHolder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
            mHolder.iv_detail = (ImageView) convertView.findViewById(R.id.iv_detail);
            mHolder.tv_exp = (TextView) convertView.findViewById(R.id.tv_exp);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A detail value of 0 shows the progress text; any other value hides it and shows the
        // detail icon. Each branch sets both visibilities, so a recycled row never keeps the other
        // mode.
        if (getItem(position).level_process_detail == 0) {
            mHolder.tv_progress.setVisibility(View.VISIBLE);
            mHolder.iv_detail.setVisibility(View.GONE);
            double complete = getItem(position).level_process_complete;
            double value = getItem(position).level_process_value;
            // Progress is capped at the goal. For example, 12 completed of a goal of 10 is
            // formatted as 10 and 10.
            if (complete >= value) complete = value;
            mHolder.tv_progress.setText(SportUtils.format(R.string.medal_big_count, new Object[]{SportUtils.formatDouble(complete), SportUtils.formatDouble(value)}));
        } else {
            mHolder.tv_progress.setVisibility(View.GONE);
            mHolder.iv_detail.setVisibility(View.VISIBLE);
            mHolder.iv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // This adapter passes 1 here, where the daily task adapter passes 0.
                    UserLevelTaskInfoDialog.getInstance(context).showTaskInfo(getItem(position).task_id, 1);
                }
            });
        }
        // Status 0 uses the third text colour and the uncomplete icon; any other status uses the
        // primary colour and the complete icon. Both paths set all three texts so recycled rows
        // are repainted.
        if (getItem(position).complete_status == 0) {
            mHolder.item_name.setTextColor(context.getResources().getColor(R.color.skin_text_third));
            mHolder.tv_progress.setTextColor(context.getResources().getColor(R.color.skin_text_third));
            mHolder.tv_exp.setTextColor(context.getResources().getColor(R.color.skin_text_third));
            mHolder.iv_icon.setImageResource(R.drawable.userlevel_uncomplete);
        } else {
            mHolder.item_name.setTextColor(context.getResources().getColor(R.color.skin_text_primary));
            mHolder.tv_progress.setTextColor(context.getResources().getColor(R.color.skin_text_primary));
            mHolder.tv_exp.setTextColor(context.getResources().getColor(R.color.skin_text_primary));
            mHolder.iv_icon.setImageResource(R.drawable.userlevel_complete);
        }
        mHolder.item_name.setText(getItem(position).task_name);
        mHolder.tv_exp.setText("+" + getItem(position).exp_value);
        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout;
        ImageView iv_icon;
        TextView item_name;
        TextView tv_progress;
        ImageView iv_detail;
        TextView tv_exp;
    }
}
