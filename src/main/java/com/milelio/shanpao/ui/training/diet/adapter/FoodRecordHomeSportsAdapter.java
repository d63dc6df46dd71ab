/*
 * Lists the day's sport entries as SportHeat rows, each labelled and iconed by its sportType, with
 * the last row's bottom divider hidden. Types 0 and 1 use sportName as the title, while types 2 to
 * 5 use a fixed label and show sportName on a second line. getItemViewType maps sportType to
 * view-type constants, but onCreateViewHolder inflates the same layout for every type. Only types
 * 0 and 1 respond to taps, opening a detail screen by trainId.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.SportHeat;
import com.milelio.shanpao.ui.training.diet.holder.FoodRecordHomeSportsItemViewHolder;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class FoodRecordHomeSportsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Owned by the adapter; setData copies entries into it rather than keeping the caller's list.
     */
    private List<SportHeat> mSportList = new ArrayList<>();

    private static final int TYPE_TRAIN = 0;
    private static final int TYPE_OUTDOOR = 1;
    private static final int TYPE_INNER = 2;
    private static final int TYPE_RIDE = 3;
    private static final int TYPE_WALK = 4;

    public FoodRecordHomeSportsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null or empty list is ignored, so the previous rows stay on screen.
     */
    public void setData(List<SportHeat> data) {
        if (data == null || data.size() <= 0) {

        } else {
            if (mSportList.size() > 0) {
                mSportList.clear();
            }
            mSportList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.food_record_home_sport_item,parent,false);

        return new FoodRecordHomeSportsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry returns before any view is set, so the recycled holder keeps the previous
        // row's contents.
        final SportHeat sportHeat = mSportList.get(position);
        if (sportHeat == null) {
            return;
        }

        FoodRecordHomeSportsItemViewHolder realHolder = (FoodRecordHomeSportsItemViewHolder) holder;
        // The listener captures this row's SportHeat. Type 0 opens the normal training detail and
        // type 1 the course detail front page, both by trainId; taps on any other type do nothing.
        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sportHeat.sportType==0){
                    //无氧
                    TrainRouter.toNormalDetailActivity(mContext,sportHeat.trainId);
                }else if(sportHeat.sportType==1){
                    //有氧
                    TrainRouter.toCourseDetailFrontActivity(mContext,sportHeat.trainId);
                }
            }
        });

        // Each case sets every field it uses, including the visibility of the data line, because
        // holders are recycled between types. A sportType outside 0 to 5 matches no case and
        // leaves the holder as it was last bound.
        switch (sportHeat.sportType){
            case 0://无氧
            case 1://有氧
                realHolder.data.setVisibility(View.GONE);
                realHolder.name.setText(sportHeat.sportName);
                realHolder.kcal.setText(String.valueOf(sportHeat.heat));
                realHolder.icon.setImageResource(R.drawable.food_record_home_sports_item_train);
                break;
            case 2://室外跑
                realHolder.name.setText("室外跑");
                realHolder.data.setVisibility(View.VISIBLE);
                realHolder.data.setText(sportHeat.sportName);
                realHolder.kcal.setText(String.valueOf(sportHeat.heat));
                realHolder.icon.setImageResource(R.drawable.food_record_home_sports_item_outdoor);
                break;
            case 3://跑步机
                realHolder.name.setText("室内跑");
                realHolder.data.setVisibility(View.VISIBLE);
                realHolder.data.setText(sportHeat.sportName);
                realHolder.kcal.setText(String.valueOf(sportHeat.heat));
                realHolder.icon.setImageResource(R.drawable.food_record_home_sports_item_inner);
                break;
            case 4://骑行
                realHolder.name.setText("骑行");
                realHolder.data.setVisibility(View.VISIBLE);
                realHolder.data.setText(sportHeat.sportName);
                realHolder.kcal.setText(String.valueOf(sportHeat.heat));
                realHolder.icon.setImageResource(R.drawable.food_record_home_sports_item_ride);
                break;
            case 5://步行
                realHolder.name.setText("步行");
                realHolder.data.setVisibility(View.VISIBLE);
                realHolder.data.setText(sportHeat.sportName);
                realHolder.kcal.setText(String.valueOf(sportHeat.heat));
                realHolder.icon.setImageResource(R.drawable.food_record_home_sports_item_step);
                break;
        }

        // Only the last row hides its divider; for 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if (position == getItemCount() - 1) {
            realHolder.dividerBottom.setVisibility(View.GONE);
        } else {
            realHolder.dividerBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mSportList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry maps to TYPE_TRAIN. Codes 0 and 1 share TYPE_TRAIN, so from 2 up the view
        // type is the code minus one: 3 gives TYPE_INNER (2). Any unknown code falls through
        // default to TYPE_WALK.
        SportHeat sportHeat = mSportList.get(position);
        if (sportHeat == null) {
            return TYPE_TRAIN;
        }

        int type = TYPE_TRAIN;

        switch (sportHeat.sportType){
            case 0://无氧
            case 1://有氧
                type = TYPE_TRAIN;
                break;
            case 2://室外跑
                type = TYPE_OUTDOOR;
                break;
            case 3://跑步机
                type = TYPE_INNER;
                break;
            case 4://骑行
                type = TYPE_RIDE;
                break;
            case 5://步行
            default:
                type = TYPE_WALK;
                break;
        }

        return type;
    }
}
