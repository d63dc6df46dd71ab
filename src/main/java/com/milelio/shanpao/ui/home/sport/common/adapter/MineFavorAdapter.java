/*
 * RecyclerView adapter for rows of people who gave a praise. Each row shows an avatar, nickname
 * and praise time from a StepFavorModel. onCreateHolder hands the base class a fresh
 * FavorViewHolder. createView inflates the row and caches its child views, and fillData then
 * writes one model into those cached views.
 */
package com.milelio.shanpao.ui.home.sport.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepFavorModel;

public class MineFavorAdapter extends RecyclerAdapter<StepFavorModel> {

    @Override
    protected CustomHolder<StepFavorModel> onCreateHolder(int ViewType) {
        // The view type is ignored; every row uses the same holder and layout.
        return new FavorViewHolder();
    }

    private class FavorViewHolder extends RecyclerAdapter.CustomHolder<StepFavorModel> {
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvPublish;

        /**
         * Must run before fillData, since the three view fields are only assigned here.
         */
        @Override
        public View createView(ViewGroup parent, int viewType) {
            View view = inflateView(parent, R.layout.item_mine_favor);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPublish = (TextView) view.findViewById(R.id.tv_publish);
            return view;
        }

        @Override
        public void fillData(StepFavorModel model, int position) {
            tvName.setText(model.nickName);
            tvPublish.setText(model.praiseTime);
            // Loads the avatar from iconSrc through BitmapCache, with default_avatar as the
            // placeholder and 20dp converted to pixels as the last argument.
            BitmapCache.display(model.iconSrc, ivAvatar, R.drawable.default_avatar, DimensionUtils.getPixelFromDp(20));
        }
    }
}
