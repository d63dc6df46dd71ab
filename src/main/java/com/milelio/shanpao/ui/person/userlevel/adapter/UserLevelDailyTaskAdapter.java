/*
 * Shows daily tasks in a plain BaseAdapter over a list that stays null until setData is called,
 * and until then the count is 0. Row binding matches the achievement adapter: a capped progress
 * count or a detail icon, colours and icon set by completion, and a plus-prefixed experience
 * label. The detail icon opens UserLevelTaskInfoDialog with 0 as its second argument. Each setData
 * swaps the held list and asks the ListView to redraw.
 */
package com.milelio.shanpao.ui.person.userlevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.userlevel.bean.UserLevelTask;
import com.milelio.shanpao.ui.person.userlevel.widget.UserLevelTaskInfoDialog;

import java.util.ArrayList;

/**
 * 每日任务适配器
 */

public class UserLevelDailyTaskAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserLevelTask> data;

    public UserLevelDailyTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getView and getItem away from data before
        // setData.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check here, so position must be below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change meaning whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userlevel_task, null, false);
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
        // A detail value of 0 shows the progress text and hides the icon, and any other value does
        // the reverse. Both branches set both views, so a recycled row never keeps the previous
        // mode.
        if (data.get(position).level_process_detail == 0) {
            mHolder.tv_progress.setVisibility(View.VISIBLE);
            mHolder.iv_detail.setVisibility(View.GONE);
            double complete = data.get(position).level_process_complete;
            double value = data.get(position).level_process_value;
            // A completion of 3.5 against a goal of 5 passes through unchanged. Only values at or
            // above the goal are replaced by the goal.
            if (complete >= value) complete = value;
            mHolder.tv_progress.setText(SportUtils.format(R.string.medal_big_count, new Object[]{SportUtils.formatDouble(complete), SportUtils.formatDouble(value)}));
        } else {
            mHolder.tv_progress.setVisibility(View.GONE);
            mHolder.iv_detail.setVisibility(View.VISIBLE);
            // The listener reads data when it is clicked, so after setData it opens the task now
            // at that position in the new list.
            mHolder.iv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    UserLevelTaskInfoDialog.getInstance(context).showTaskInfo(data.get(position).task_id, 0);
                }
            });
        }
        // Status 0 greys the three texts and shows the uncomplete icon, and any other status uses
        // the primary colour and the complete icon. Both paths set everything so recycled rows are
        // fully repainted.
        if (data.get(position).complete_status == 0) {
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
        mHolder.item_name.setText(data.get(position).task_name);
        // The plus sign and the reward value are handed to SportUtils.toString to build the label.
        mHolder.tv_exp.setText(SportUtils.toString("+", String.valueOf(data.get(position).exp_value)));
        return convertView;
    }

    public void setData(ArrayList<UserLevelTask> list) {
        // The caller's list object itself is kept, not copied, so later changes to it show only
        // after another notifyDataSetChanged.
        this.data = list;
        notifyDataSetChanged();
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
