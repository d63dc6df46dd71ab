/*
 * Adds sticky section headers to HomeAdapter: each row's title_type is its header id, so the
 * library shows one header over a run of rows with the same title_type.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HomeAdapter3 extends HomeAdapter implements StickyListHeadersAdapter {

    public HomeAdapter3(Context context) {
        super(context);
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views reuse a HomeViewHolderTitle from the recycled view's tag, and the holder is
        // given this adapter once, at creation.
        HomeViewHolderTitle holder;
        if (convertView == null) {
            holder = new HomeViewHolderTitle();
            convertView = holder.initView(mContext, mInflater, parent);
            holder.setHomeAdapter(this);
        } else
            holder = (HomeViewHolderTitle) convertView.getTag();

        HomeType homeType = (HomeType) getItem(position);
        holder.setHomeType(homeType);
        holder.setResponse(response);
        holder.setGroupResponse(groupResponse);
        holder.refreshView();

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Reads list directly, so the position must be within getCount.
        HomeType homeType = list.get(position);
        return homeType.title_type;
    }
}
