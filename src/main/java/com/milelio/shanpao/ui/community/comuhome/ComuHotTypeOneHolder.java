/*
 * Holder for the horizontal channel strip: it wraps a nested RecyclerView whose
 * ComuHotChannelAdapter receives the channel list at construction and can be refreshed later
 * through setChannelData. Taps in the strip go to the channel listener handed to that adapter.
 * Binding a ComuHotBean changes nothing, so the strip's content comes only from the channel list.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.community.hottopic.ComuHotChannelAdapter;
import com.milelio.shanpao.ui.community.hottopic.HotTopicAdapter;

import java.util.List;

/**
 * @ClassName: ComuHotTypeOneHolder
 *
 * @Description: 社区横向频道
 */
public class ComuHotTypeOneHolder extends TypeAbstractViewHolder<ComuHotBean>{


    RecyclerView mChannelHorizontalView;
    HotTopicAdapter.ClickChannelItemViewListener clickItemViewListener;
    private ComuHotChannelAdapter mChannelAdapter;

    public ComuHotTypeOneHolder(View itemView, HotTopicAdapter.ClickChannelItemViewListener clickItemViewListener, List<ComuHotChannel> list) {
        super(itemView);
        this.clickItemViewListener=clickItemViewListener;
        mChannelHorizontalView = (RecyclerView)itemView.findViewById(R.id.horizontal_channel_view);

        // A horizontal LinearLayoutManager makes the nested list scroll sideways; a RecyclerView
        // lays out no items until it has a layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChannelHorizontalView.setLayoutManager(linearLayoutManager);

        // The adapter is built with the application instance, not the item view's context.
        mChannelAdapter = new ComuHotChannelAdapter(ShanPaoApplication.getInstance(),clickItemViewListener);
        mChannelHorizontalView.setAdapter(mChannelAdapter);
        mChannelAdapter.setData(list);
    }

    @Override
    public void bindViewHolder(ComuHotBean entity) {

    }

    /**
     * Replaces the strip's items; since bindViewHolder ignores its entry, this is the only way to
     * change channels after construction.
     */
    public void setChannelData(List<ComuHotChannel> channells){
        mChannelAdapter.setData(channells);
    }
}
