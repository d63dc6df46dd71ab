/*
 * Holds the logo, name, status icon and row container of one item_equip row. They are looked up
 * once at construction, so onBindViewHolder can fill each row and attach its click handlers
 * without searching the views again.
 */
package com.milelio.shanpao.ui.equip.main.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * desc:
 * 主界面使用到的 viewholder
 */
public class EquipViewHolder extends RecyclerView.ViewHolder {
    public ImageView mLogo;
    public TextView mName;
    public ImageView mStatus;
    public LinearLayout mBackView;

    public EquipViewHolder(View view) {
        super(view);
        mLogo = (ImageView) view.findViewById(R.id.img_device_logo);
        mName = (TextView) view.findViewById(R.id.tv_device_name);
        mStatus = (ImageView) view.findViewById(R.id.img_device_status);
        mBackView = (LinearLayout) view.findViewById(R.id.ll_device);
    }
}
