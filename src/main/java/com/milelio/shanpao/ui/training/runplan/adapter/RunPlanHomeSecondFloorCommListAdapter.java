/*
 * Chooses the view type from each item's runtime class, so one raw RecyclerAdapter can hold
 * Recommend, Track and OfflineCamp entries from RunPlanHomeResponse in the same list. The type
 * codes are borrowed from RunPlanHomeAdapter, but here they map to the list-style holders. The
 * same code therefore produces a different row on this page than on the home page.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.training.runplan.holder.RunPlanOfflineCampListHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanRecommendListHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanTrackListHolder;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;

public class RunPlanHomeSecondFloorCommListAdapter extends RecyclerAdapter{

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if(item instanceof RunPlanHomeResponse.Recommend){
            return RunPlanHomeAdapter.TYPE_RECOMMEND_ITEM;
        }else if(item instanceof RunPlanHomeResponse.Track){
            return RunPlanHomeAdapter.TYPE_TRACK_ITEM;
        }else if(item instanceof RunPlanHomeResponse.OfflineCamp){
            return RunPlanHomeAdapter.TYPE_OFFLINE_CAMP;
        }
        // An item of any other class gets code 0, which onCreateHolder does not map, so it returns
        // null.
        return 0;
    }

    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        if(viewType == RunPlanHomeAdapter.TYPE_RECOMMEND_ITEM){
            return new RunPlanRecommendListHolder();
        }else if(viewType == RunPlanHomeAdapter.TYPE_TRACK_ITEM){
            return new RunPlanTrackListHolder();
        }else if(viewType == RunPlanHomeAdapter.TYPE_OFFLINE_CAMP){
            return new RunPlanOfflineCampListHolder();
        }
        return null;
    }
}
