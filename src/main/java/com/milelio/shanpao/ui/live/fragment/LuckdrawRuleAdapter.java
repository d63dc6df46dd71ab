/*
 * RecyclerView adapter that lists up to four lottery tasks. Each row shows a label numbered from
 * the position plus one, the task content, and an action button tagged with the task id. Tasks
 * that are not done get a light, clickable button whose taskClick handler posts a
 * LiveLuckdrawTaskOkEvent with the clicked TextView. The event code depends on the id: 0 posts 0,
 * 2 posts 1, 3 posts 2, and 1 posts nothing. setViewBackground later greys out a clicked button
 * and swaps in a "clicked" text chosen by the same id. taskArray stays null until setData, so
 * setData must run before the list is laid out.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskOkEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 抽奖任务 Adapter
 */

public class LuckdrawRuleAdapter extends RecyclerView.Adapter<LuckdrawRuleAdapter.RuleViewHolder> {

    List<LiveLuckdrawTaskItem> taskArray;

    /**
     * Maps the button tag to an event code: id 0 posts 0, id 2 posts 1, id 3 posts 2. Id 1 is
     * matched but posts no event.
     */
    private View.OnClickListener taskClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == Integer.valueOf(0)) {
                EventBus.getDefault().post(new LiveLuckdrawTaskOkEvent(0, (TextView) v));
            } else if (v.getTag() == Integer.valueOf(1)) {

            } else if (v.getTag() == Integer.valueOf(2)) {
                EventBus.getDefault().post(new LiveLuckdrawTaskOkEvent(1, (TextView) v));
            } else if (v.getTag() == Integer.valueOf(3)) {
                EventBus.getDefault().post(new LiveLuckdrawTaskOkEvent(2, (TextView) v));
            }

        }
    };

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RuleViewHolder holder = new RuleViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_live_countdown_task, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        // Holders are recycled, so each bind first clears any earlier listener and grey
        // background. Attaching taskClick below makes the view clickable again.
        holder.mTaskDo.setOnClickListener(null);
        holder.mTaskDo.setClickable(false);
        holder.mTaskDo.setBackgroundResource(R.drawable.live_countdown_item_bk_gray);
        // Only positions 0 to 3 are filled in. The label number is position plus one, so position
        // 2 shows the tag formatted with 3.
        switch (position) {
            case 0:
                holder.mTaskTag.setText(SportUtils.format(R.string.luck_draw_task_tag, 1));
                holder.mTaskContent.setText(taskArray.get(0).content);
                holder.mTaskDo.setText(taskArray.get(0).clickContent);
                holder.mTaskDo.setTag(taskArray.get(0).id);
                // A task with wasDid false gets the click handler and the light background. A
                // finished task keeps the grey, unclickable button.
                if (!taskArray.get(0).wasDid) {
                    holder.mTaskDo.setOnClickListener(taskClick);
                    holder.mTaskDo.setBackgroundResource(R.drawable.live_countdown_item_bk_light);
                }
                break;
            case 1:
                holder.mTaskTag.setText(SportUtils.format(R.string.luck_draw_task_tag, 2));
                holder.mTaskContent.setText(taskArray.get(1).content);
                holder.mTaskDo.setText(taskArray.get(1).clickContent);
                holder.mTaskDo.setTag(taskArray.get(1).id);
                if (!taskArray.get(1).wasDid) {
                    holder.mTaskDo.setOnClickListener(taskClick);
                    holder.mTaskDo.setBackgroundResource(R.drawable.live_countdown_item_bk_light);
                }
                break;
            case 2:
                holder.mTaskTag.setText(SportUtils.format(R.string.luck_draw_task_tag, 3));
                holder.mTaskContent.setText(taskArray.get(2).content);
                holder.mTaskDo.setText(taskArray.get(2).clickContent);
                holder.mTaskDo.setTag(taskArray.get(2).id);
                if (!taskArray.get(2).wasDid) {
                    holder.mTaskDo.setOnClickListener(taskClick);
                    holder.mTaskDo.setBackgroundResource(R.drawable.live_countdown_item_bk_light);
                }
                break;
            case 3:
                holder.mTaskTag.setText(SportUtils.format(R.string.luck_draw_task_tag, 4));
                holder.mTaskContent.setText(taskArray.get(3).content);
                holder.mTaskDo.setText(taskArray.get(3).clickContent);
                holder.mTaskDo.setTag(taskArray.get(3).id);
                if (!taskArray.get(3).wasDid) {
                    holder.mTaskDo.setOnClickListener(taskClick);
                    holder.mTaskDo.setBackgroundResource(R.drawable.live_countdown_item_bk_light);
                }
                break;
        }
        if (taskArray.get(position).id == 2) {
            //评论任务：高亮固定前缀之后的内容
            String start = AppUtils.getContext().getResources().getString(R.string.luck_draw_task_comment);
            SpannableString ss = new SpannableString(holder.mTaskContent.getText().toString());
            // Colours the text from the length of the luck_draw_task_comment prefix to the end.
            // For example, a prefix of 5 chars in 12 chars of content colours chars 5 to 11. The
            // content must be at least as long as the prefix.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff8f00")), start.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTaskContent.setText(ss);
        }

    }

    @Override
    public int getItemCount() {
        // Reads taskArray directly, so setData must have been called first.
        return taskArray.size();
    }

    /**
     * Expects the tagged action TextView and marks it done: grey, not clickable, with the clicked
     * text for id 0, 2 or 3, while id 1 keeps its text. Only the view changes, and wasDid in
     * taskArray stays the same, so a later rebind redraws from the list.
     */
    public void setViewBackground(View view) {
        view.setBackgroundResource(R.drawable.live_countdown_item_bk_gray);
        view.setClickable(false);
        if (view.getTag() == Integer.valueOf(0)) {
            ((TextView) view).setText(R.string.luck_draw_task_subscribe_clicked);
        } else if (view.getTag() == Integer.valueOf(1)) {

        } else if (view.getTag() == Integer.valueOf(2)) {
            ((TextView) view).setText(R.string.luck_draw_task_comment_clicked);
        } else if (view.getTag() == Integer.valueOf(3)) {
            ((TextView) view).setText(R.string.luck_draw_task_share_clicked);
        }
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setData(List<LiveLuckdrawTaskItem> array) {
        this.taskArray = array;
        notifyDataSetChanged();
    }

    /**
     * Holds the tag, content and action views of one task row, using the same ids as
     * LuckdrawGetAdapter.
     */
    public class RuleViewHolder extends RecyclerView.ViewHolder {

        public TextView mTaskTag;
        public TextView mTaskContent;
        public TextView mTaskDo;

        public RuleViewHolder(View view) {
            super(view);

            mTaskTag = view.findViewById(R.id.tv_live_task_tag);
            mTaskContent = view.findViewById(R.id.tv_live_task_content);
            mTaskDo = view.findViewById(R.id.tv_live_task_do);
        }
    }
}
