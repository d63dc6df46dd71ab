/*
 * Supplies sticky section headers for the community follow list on top of the post adapter's rows.
 * Each row's head type serves as its header id, so adjacent rows with the same type fall under one
 * header. getHeaderView reads the holder back from a recycled view's tag and only builds a new one
 * when no view is given.
 */
package com.milelio.shanpao.ui.community.follow;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ComuFollowAdapter extends ComuPostAdapter implements StickyListHeadersAdapter {

    public ComuFollowAdapter(int list_type) {
        super(list_type);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ComuFollowHeaderViewHolder holder;
        if (convertView == null) {
            holder = new ComuFollowHeaderViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (ComuFollowHeaderViewHolder) convertView.getTag();
        }
        // Head types 1 and 2 get the recommend and friend-dynamic titles; any other type keeps the
        // header view but hides its title.
        if (getHeaderId(position) == 1L) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(R.string.comu_recommend);
        } else if (getHeaderId(position) == 2L) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(R.string.friend_dynamic);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getHeadType();
    }
}
