/*
 * Shows the days of a plan as list rows. Each TaskOfDay row shows a weekday or "today" label above
 * its day of month. The row is either a rest day or a task with a completion icon. setData copies
 * the given tasks into the adapter's own list. Tapping a task opens the task info screen with the
 * uplan_id that is current at the moment of the tap, so setUplan_id must be called before rows can
 * be used.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanTaskInfoActivity;
import com.milelio.shanpao.ui.training.runplan.bean.TaskOfDay;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RunPlanHomeTaskAdapter extends BaseAdapter {
    public long getUplan_id() {
        return uplan_id;
    }

    public void setUplan_id(long uplan_id) {
        this.uplan_id = uplan_id;
    }

    /**
     * The adapter's own list: setData copies into it, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<TaskOfDay> datas = new ArrayList<>();
    private long uplan_id;
    private long nowTime;
    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Clears the list before copying, so each call replaces the contents rather than adding to
     * them.
     */
    public void setData(List<TaskOfDay> source) {
        datas.clear();
        datas.addAll(source);
        notifyDataSetChanged();
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public TaskOfDay getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // The child views are looked up once, when the row is inflated, and kept in a ViewHolder
        // stored as the tag; a reused row only reads the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_item_home_task, parent, false);
            holder.tv_week_day = convertView.findViewById(R.id.tv_week_day);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_time_title = convertView.findViewById(R.id.tv_time_title);
            holder.iv_complete = convertView.findViewById(R.id.iv_complete);
            holder.iv_arrow_right = convertView.findViewById(R.id.iv_arrow_right);

            holder.iv_shadow_up = convertView.findViewById(R.id.iv_shadow_up);
            holder.iv_shadow_down = convertView.findViewById(R.id.iv_shadow_down);
            holder.divider_up = convertView.findViewById(R.id.divider_up);
            holder.divider_down = convertView.findViewById(R.id.divider_down);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All visibilities are set again on every bind, because a recycled row keeps what its
        // previous position set. The upper divider starts hidden and is shown only for a today row
        // at position 0.
        holder.divider_up.setVisibility(View.GONE);
        if(position != getCount() - 1){
            holder.divider_down.setVisibility(View.VISIBLE);
        }else{
            holder.divider_down.setVisibility(View.GONE);
        }
        final TaskOfDay data = getItem(position);

        // isToday 1 marks today. With 7 rows and today at position 0, both dividers show: the
        // lower one from the check above and the upper one here. With today at position 6, only
        // the lower divider shows. With a single row, position 0 is also the last row, so only the
        // lower divider shows.
        if (data.isToday == 1) {//是今天
            holder.iv_shadow_up.setVisibility(View.GONE);
            holder.iv_shadow_down.setVisibility(View.GONE);
            if(position == getCount() - 1){
                holder.divider_down.setVisibility(View.VISIBLE);
            }else if(position == 0){
                holder.divider_up.setVisibility(View.VISIBLE);
            }
            convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.skin_content_background));
            // Joins the label, a newline and the day of month, formatted from timeStamp with the
            // pattern "d". For example, a timestamp on the 5th gives "今天\n5".
            holder.tv_week_day.setText(SportUtils.toString("今天", "\n", FormatUtils.getSDF("d").format(new Date(data.timeStamp))));

        } else {
            holder.iv_shadow_up.setVisibility(View.GONE);
            holder.iv_shadow_down.setVisibility(View.GONE);
            convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.skin_content_foreground));
            // Other days show the weekday name converted from data.day in place of the today
            // label.
            holder.tv_week_day.setText(SportUtils.toString(RunPlanUtils.convertDayOfWeek(data.day), "\n", FormatUtils.getSDF("d").format(new Date(data.timeStamp))));
        }

        // A utaskId of -1 marks a rest day. The icon and arrow become INVISIBLE so they keep their
        // space, the time title becomes GONE, and the row is made non-clickable.
        if (data.utaskId == -1) {//休息
            holder.tv_title.setText("休息");
            holder.iv_complete.setVisibility(View.INVISIBLE);
            holder.iv_arrow_right.setVisibility(View.INVISIBLE);
            holder.tv_time_title.setVisibility(View.GONE);
            convertView.setClickable(false);
        } else {
            holder.tv_title.setText(data.taskTitle);
            holder.iv_complete.setVisibility(View.VISIBLE);
            holder.iv_arrow_right.setVisibility(View.VISIBLE);
            holder.tv_time_title.setVisibility(View.VISIBLE);
            //已完成 / 未完成
            if (data.finishStatus == 1) {
                holder.iv_complete.setImageResource(R.drawable.choosed);
            } else if (data.unfinishEnum == 1 || data.unfinishEnum == 2) {
                holder.iv_complete.setImageResource(R.drawable.icon_runplan_task_unfinished);
            } else {
                holder.iv_complete.setVisibility(View.INVISIBLE);
            }

            // The listener is set on every bind, so a recycled row opens the task it currently
            // shows. The uplan_id is read when the row is tapped, not when it is bound.
            convertView.setClickable(true);
            convertView.setOnClickListener(v -> RunPlanTaskInfoActivity.launchActivity(parent.getContext(), data.utaskId, getUplan_id()));

        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_week_day;
        TextView tv_title;
        ImageView iv_complete;
        ImageView iv_arrow_right;
        TextView tv_time_title;
        View iv_shadow_up;
        View iv_shadow_down;
        View divider_up;
        View divider_down;
    }
}
