/*
 * Row holder for the top banner carousel that looks up the AdsBanner view once, at construction,
 * so later binding can use the field directly.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.ads.AdsBanner;

/**
 * Describe: 顶部轮播图
 */
public class DietBannerWrapperViewHolder extends RecyclerView.ViewHolder {
    public AdsBanner banner;

    public DietBannerWrapperViewHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.diet_home_top_ads);
    }
}
