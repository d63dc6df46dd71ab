/*
 * Holds the icon and text views of one top indicator row in a RecyclerView, looked up once when
 * the holder is built from its item view.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TopIndicatorViewHolder extends RecyclerView.ViewHolder {
    public ImageView mTopView;
    public TextView mTopText;

    public TopIndicatorViewHolder(View itemView) {
        super(itemView);
        mTopView = (ImageView) itemView.findViewById(R.id.top_indicator_icon);
        mTopText = (TextView) itemView.findViewById(R.id.top_indicator_text);
    }
}
