/*
 * Maps each home-page item to its holder. getItemViewType asks the Item for its own view type, and
 * onCreateHolder turns that code into a holder. Types 2 and 5 both use RunPlanMyPlanHolder, so
 * those two rows differ only in their data. Any code outside 1 to 6 makes onCreateHolder return
 * null.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanHomeAsscessItemHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanMyPlanHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanOfflineCampHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanRecommendHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanTrackHolder;

public class RunPlanHomeAdapter extends RecyclerAdapter<Item> {
    /**
     * RunPlanHomeSecondFloorCommListAdapter reuses codes 3, 4 and 6, so changing their values also
     * changes how that adapter picks holders.
     */
    public static final int TYPE_ASSCESS_ITEM = 1;
    public static final int TYPE_MY_PLAN_ITEM = 2;
    public static final int TYPE_TRACK_ITEM = 3; //跟跑训练营
    public static final int TYPE_RECOMMEND_ITEM = 4; //主题推荐
    public static final int TYPE_FREE_CUSTOM_ITEM = 5; //免费定制的陪跑计划
    public static final int TYPE_OFFLINE_CAMP = 6; //线下跟跑

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    protected CustomHolder<Item> onCreateHolder(int viewType) {
        switch (viewType) {
            case TYPE_ASSCESS_ITEM:
                return new RunPlanHomeAsscessItemHolder();
            case TYPE_MY_PLAN_ITEM:
                return new RunPlanMyPlanHolder();
            case TYPE_TRACK_ITEM:
                return new RunPlanTrackHolder();
            case TYPE_RECOMMEND_ITEM:
                return new RunPlanRecommendHolder(); //主题推荐
            case TYPE_FREE_CUSTOM_ITEM:
                return new RunPlanMyPlanHolder(); //陪跑计划
            case TYPE_OFFLINE_CAMP:
                return new RunPlanOfflineCampHolder();//跟跑
        }
        return null;
    }
}
