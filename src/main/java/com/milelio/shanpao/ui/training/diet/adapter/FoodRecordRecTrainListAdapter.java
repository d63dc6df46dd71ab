/*
 * Shows recommended trainings as rows with a name and a kcal line taken from the kcal string
 * resource. Tapping a row opens the normal training detail for that row's trainId. The list is
 * replaced as a whole through setData and redrawn.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.holder.TrainSportRecViewHolder;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食首页推荐训练列表
 */

public class FoodRecordRecTrainListAdapter extends RecyclerView.Adapter<TrainSportRecViewHolder> {

    private Context mContext;
    private List<TrainCharacteristicFeedItemBean> trains= new ArrayList<>();

    public FoodRecordRecTrainListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null or empty list is ignored and the previous rows stay; otherwise the list is cleared,
     * refilled and redrawn.
     */
    public void setData(List<TrainCharacteristicFeedItemBean> data) {
        if (data == null || data.size() <= 0) {

        } else {
            trains.clear();
            trains.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TrainSportRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.food_sport_train_rec_list_item,parent,false);

        TrainSportRecViewHolder viewHolder = new TrainSportRecViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainSportRecViewHolder holder, final int position) {

        holder.trainName.setText(trains.get(position).trainName);
        // kcalCount is passed as the format argument of the food_home_sport_rec_train_kcal string.
        holder.trainCost.setText(mContext.getString(R.string.food_home_sport_rec_train_kcal,trains.get(position).kcalCount));

        // The listener keeps the bound position and reads trains at click time, so it opens
        // whichever item sits at that index in the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //无氧
                    TrainRouter.toNormalDetailActivity(mContext,trains.get(position).trainId);

            }
        });
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }


}
