/*
 * Builds one sports section. It finds a title, a vertical RecyclerView that lists sports through
 * its own FoodRecordHomeSportsAdapter, the data wrapper, and a train wrapper holding two add
 * buttons.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.adapter.FoodRecordHomeSportsAdapter;

public class FoodRecordHomeSportsViewHolder extends RecyclerView.ViewHolder {
    /** 运动标题*/
    public TextView sportsTitle;
    /** 运动列表*/
    public RecyclerView dataList;
    /** 自己的wrapper*/
    public RelativeLayout wrapper;
    /** 运动列表适配器*/
    public FoodRecordHomeSportsAdapter mAdapter;
    /** 添加两个小的框*/
    public TextView addTrain;
    public TextView addPlan;
    public LinearLayout trainWrapper;

    public FoodRecordHomeSportsViewHolder(View itemView, Context context) {
        super(itemView);
        sportsTitle = (TextView) itemView.findViewById(R.id.food_sports_title);
        dataList = (RecyclerView) itemView.findViewById(R.id.sports_list);
        // Keeps the inner list from taking focus when it is tapped.
        dataList.setFocusableInTouchMode(false);
        wrapper = (RelativeLayout) itemView.findViewById(R.id.data_wrapper);
        // The holder gets one adapter, made with the passed context, and rebinding reuses it with
        // the list already attached.
        mAdapter = new FoodRecordHomeSportsAdapter(context);
        // A LinearLayoutManager created without an orientation lays its items out vertically.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        dataList.setLayoutManager(manager);
        dataList.setAdapter(mAdapter);
        addTrain = (TextView) itemView.findViewById(R.id.add_train);
        addPlan = (TextView) itemView.findViewById(R.id.add_plan);
        trainWrapper = (LinearLayout) itemView.findViewById(R.id.train_wrapper);
    }

}
