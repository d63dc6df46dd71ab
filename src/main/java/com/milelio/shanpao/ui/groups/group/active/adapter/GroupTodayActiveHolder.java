/*
 * Holds one row of the today ranking: the constructor looks up the rank, avatar, name and distance
 * views once, and GroupTodayActiveAdapter writes to these public fields on each bind. The layout
 * given must contain tv_sort, img_user, tv_name and tv_km, or the matching field stays null.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class GroupTodayActiveHolder extends RecyclerView.ViewHolder {
    public ImageView mUserPortrait;
    public TextView mUserName;
    public TextView mUserMeters;
    public TextView mUserSort;
    
    public GroupTodayActiveHolder(View view) {
        super(view);
        mUserSort = (TextView) view.findViewById(R.id.tv_sort);
        mUserPortrait = (ImageView) view.findViewById(R.id.img_user);
        mUserName = (TextView) view.findViewById(R.id.tv_name);
        mUserMeters = (TextView) view.findViewById(R.id.tv_km);
    }
}
