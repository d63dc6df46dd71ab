/*
 * Shows a list of sport home-page models, picking a view holder wrapper for each item from the
 * model's module value. Each wrapper made in onCreateViewHolder is stored under the RecyclerView
 * holder it exposes, so onBindViewHolder can find it later and pass it the model. updateSubContent
 * replaces the whole list. updateSubItem changes the first item whose module matches, keeps that
 * item in place, and notifies only its position.
 */
package com.milelio.shanpao.ui.home.sport.ui4.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportRecentRecordModel;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.DefaultSportViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportAbstractViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportExercisePlanViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportHotEventViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportModelViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportRecentRecordViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportTopicViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportTreasureViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportWeatherViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "HomeContentAdapter";
    /**
     * Maps each holder returned by onCreateViewHolder back to the wrapper that built it.
     * onBindViewHolder looks up every holder it receives here.
     */
    private Map<RecyclerView.ViewHolder, SportAbstractViewHolder> mHolderWrappers = new HashMap<>();
    /**
     * These constants are compared with BaseSportModel.module values returned from
     * getItemViewType. Any other value, including the base type 0, gets a DefaultSportViewHolder.
     */
    public static final int TYPE_RECENT_RECORD = 1;
    public static final int TYPE_WEATHER = 2;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_MODEL = 4;
    public static final int TYPE_HOT_EVENT = 5;
    public static final int TYPE_TREASURE = 6;
    public static final int TYPE_EXERCISE_PLAN = 10;
    /**
     * The adapter's own list. updateSubContent copies entries into it and does not keep the
     * caller's list.
     */
    private List<BaseSportModel> mDataList = new ArrayList<>();

    /**
     * Replaces all items at once. The list must be non-null, because addAll reads it.
     */
    public void updateSubContent(List<BaseSportModel> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to the base view type, which the switch below sends
        // to the default holder.
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position).module;
        }

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SportAbstractViewHolder holder;

        switch (viewType) {
            case TYPE_RECENT_RECORD:
                holder = new SportRecentRecordViewHolder(parent);
                break;
            case TYPE_WEATHER:
                holder = new SportWeatherViewHolder(parent);
                break;
            case TYPE_TOPIC:
                holder = new SportTopicViewHolder(parent);
                break;
            case TYPE_MODEL:
                holder = new SportModelViewHolder(parent);
                break;
            case TYPE_HOT_EVENT:
                holder = new SportHotEventViewHolder(parent);
                break;
            case TYPE_TREASURE:
                holder = new SportTreasureViewHolder(parent);
                break;
            case TYPE_EXERCISE_PLAN:
                holder = new SportExercisePlanViewHolder(parent);
                break;
            default:
                holder = new DefaultSportViewHolder(parent);
                break;
        }

        // The wrapper must be registered before the holder is returned, so the lookup in
        // onBindViewHolder finds it.
        mHolderWrappers.put(holder.getViewHolder(), holder);
        return holder.getViewHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding goes through the wrapper that created the holder argument in onCreateViewHolder.
        mHolderWrappers.get(holder).bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Matches on module only, so just the first matching item changes. For example, with modules
     * [2, 1, 4] and a subItem with module 1, index 1 is updated and notifyItemChanged(1) is sent.
     * If nothing matches, nothing changes.
     */
    public void updateSubItem(BaseSportModel subItem) {
        for (int i = 0; i < mDataList.size(); i++) {
            BaseSportModel currentSubItem = mDataList.get(i);
            if (subItem.module != currentSubItem.module) {
                continue;
            }

            // For recent-record models, the sport type is copied before the data is swapped. The
            // cast of currentSubItem expects the item with the same module to be a
            // SportRecentRecordModel as well.
            if (subItem instanceof SportRecentRecordModel) {
                SportRecentRecordModel model = (SportRecentRecordModel) currentSubItem;
                SportRecentRecordModel newModel = (SportRecentRecordModel) subItem;
                model.saveSportTypeToModel(newModel.getSportType());
            }
            // The existing model object keeps its position and identity; only its data field is
            // replaced.
            currentSubItem.data = subItem.data;
            notifyItemChanged(i);
            break;
        }
    }
}
