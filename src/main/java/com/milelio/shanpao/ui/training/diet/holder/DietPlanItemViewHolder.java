/*
 * Holds the poster, name, progress and action views of one diet plan row, all found in initView
 * from the fitness_diet_plan_item ids.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.utils.ViewPressStateUtils;

/**
 * 推荐模块中饮食计划Item
 */
public class DietPlanItemViewHolder extends RecyclerView.ViewHolder {

    /** 右侧展示用的计划海报*/
    public ImageView dietPlanItemPoster;
    /** 计划名称*/
    public TextView dietPLanItemName;
    /** 计划进度*/
    public TextView dietPlanItemProgress;
    /** 右侧动作文字*/
    public TextView dietPlanItemAction;
    public DietPlanItemViewHolder(View itemView) {
        super(itemView);
        // The views are looked up before the constructor returns, so the public fields are already
        // set when an adapter binds.
        initView(itemView);
    }

    private void initView(View itemView) {
        dietPlanItemPoster = (ImageView) itemView.findViewById(R.id.fitness_diet_plan_item_poster);
        dietPLanItemName = (TextView) itemView.findViewById(R.id.fitness_diet_plan_item_name);
        dietPlanItemProgress = (TextView) itemView.findViewById(R.id.fitness_diet_plan_item_progress);
        dietPlanItemAction = (TextView) itemView.findViewById(R.id.fitness_diet_plan_item_action);
        // Only the action text is passed to ViewPressStateUtils.wrapState, so whatever press-state
        // handling it adds is limited to that view.
        ViewPressStateUtils.wrapState(dietPlanItemAction);
    }
}
