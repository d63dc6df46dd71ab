/*
 * Shows run-everyday items in a RecyclerView using the run row layout. Only the icon image is
 * bound, and a tap hands runeverydayUrl to UriParser with the host activity. setData replaces the
 * whole list and redraws it. setScrolled can hold back image loading.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;

import java.util.ArrayList;
import java.util.List;

public class ElectronicRunEveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String                TAG                  = ElectronicTrainAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_NORMAL_TRAIN = 0;
    private              Context               mContext;
    private              Activity            activity;
    private              List<ElectronicRunEveDataItem> mDataList            = new ArrayList<>();


    /**
     * While true, binding skips the icon load; only binds made while it is false load images.
     */
    private boolean isScrolled = false;

    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
    }

    public ElectronicRunEveAdapter(Activity mActivity) {
        this.activity = mActivity;
        this.mContext = activity;
    }

    public void setData(List<ElectronicRunEveDataItem> sourseData) {
        this.mDataList.clear();
        this.mDataList.addAll(sourseData);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ElectronicRunEveDataItem itemBean = mDataList.get(position);
        getItemViewType(position);
        if (holder instanceof ElectronicRunItemViewHolder) {
            ElectronicRunItemViewHolder normalFeedItemViewHolder = (ElectronicRunItemViewHolder) holder;
            if (!isScrolled) {
                // The description view is never written here, so it shows whatever text the layout
                // defines.
                BitmapCache.display(itemBean.runeverydayIcon, normalFeedItemViewHolder.poster, R.drawable.default_1_1);
            }
            // The listener is set anew on each bind, so a recycled row opens the URL of its
            // current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriParser.parseUri(activity,Uri.parse(itemBean.runeverydayUrl));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View normalView = LayoutInflater.from(mContext).inflate(R.layout.item_normal_run_characteristic_feed, parent, false);
            ElectronicRunItemViewHolder normalViewHolder = new ElectronicRunItemViewHolder(normalView);
            // Hiding the name once at creation is enough, because every holder comes from here and
            // binding never shows it again.
            normalViewHolder.name.setVisibility(View.GONE);
            return normalViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NORMAL_TRAIN;
    }
}
