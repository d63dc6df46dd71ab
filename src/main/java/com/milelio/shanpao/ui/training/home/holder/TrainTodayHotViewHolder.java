/*
 * Holds the today-hot section title, its "more" link and the LinearLayout that holds its entries.
 * It keeps the HomeActivity it was created with, so code using the holder can reach that activity.
 * The "more" link gets pressed-state styling from ViewPressStateUtils at construction.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.utils.ViewPressStateUtils;

public class TrainTodayHotViewHolder extends RecyclerView.ViewHolder {

    public HomeActivity mContext;
    public TextView hotTitle;
    public TextView hotMore;
    public LinearLayout layout;

    public TrainTodayHotViewHolder(HomeActivity mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        hotTitle = itemView.findViewById(R.id.today_hot_name);
        hotMore = itemView.findViewById(R.id.today_hot_more);
        layout = itemView.findViewById(R.id.train_today_hot_list_layout);
        ViewPressStateUtils.wrapState(hotMore);
    }
}
