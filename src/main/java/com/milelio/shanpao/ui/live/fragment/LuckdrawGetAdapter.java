/*
 * RecyclerView adapter that lists claimed reward records. Each row shows the record's title, its
 * gettime value and its name inside the luck_draw_get_reward format string. getArray stays null
 * until setData stores a list and refreshes every row, and getItemCount reads its size, so setData
 * must be called before the RecyclerView first asks for the item count.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.live.bean.LiveCountdownGetResponse;

import java.util.List;

/**
 * 抽奖领取记录 Adapter
 */

public class LuckdrawGetAdapter extends RecyclerView.Adapter<LuckdrawGetAdapter.RuleViewHolder> {

    /**
     * Set only by setData. Rows read their position from this list.
     */
    List<LiveCountdownGetResponse.countdownInfoBean> getArray;


    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from AppUtils, using the same row layout as
        // LuckdrawRuleAdapter.
        RuleViewHolder holder = new RuleViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_live_countdown_task,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        holder.mTaskTag.setText(getArray.get(position).title);
        holder.mTaskContent.setText(getArray.get(position).gettime);
        // The reward name is inserted into the luck_draw_get_reward format string.
        holder.mTaskDo.setText(SportUtils.format(R.string.luck_draw_get_reward,getArray.get(position).name));
    }

    @Override
    public int getItemCount() {
        return getArray.size();
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setData(List<LiveCountdownGetResponse.countdownInfoBean> list) {
        this.getArray = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the tag, content and action text views of one row.
     */
    public class RuleViewHolder extends RecyclerView.ViewHolder {

        public TextView mTaskTag;
        public TextView mTaskContent;
        public TextView mTaskDo;

        public RuleViewHolder(View view) {
            super(view);

            mTaskTag=view.findViewById(R.id.tv_live_task_tag);
            mTaskContent=view.findViewById(R.id.tv_live_task_content);
            mTaskDo=view.findViewById(R.id.tv_live_task_do);
        }
    }
}
