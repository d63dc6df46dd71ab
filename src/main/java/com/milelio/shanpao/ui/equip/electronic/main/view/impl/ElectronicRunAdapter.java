/*
 * Shows run items in a RecyclerView. Each row has a title, a description and a banner image, and
 * tapping a row hands its clickUrl to UriParser with the host activity. setData replaces the whole
 * list and redraws it. setScrolled lets the caller skip image loading, for example while the list
 * is moving. Every position uses one view type and the same row layout.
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
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;

import java.util.ArrayList;
import java.util.List;

public class ElectronicRunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String             TAG                 = ElectronicRunAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_NORMAL_RUN = 0;
    private              Context            mContext;
    private              Activity            activity;
    private              List<ElectronicRunDataItem> mDataList           = new ArrayList<>();


    /**
     * While true, binding leaves the poster untouched; images load only on binds that happen while
     * it is false.
     */
    private boolean isScrolled = false;

    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
    }

    public ElectronicRunAdapter(Activity mActivity) {
        this.activity = mActivity;
        this.mContext = activity;
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list show
     * only after setData runs again.
     */
    public void setData(List<ElectronicRunDataItem> sourseData) {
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
        final ElectronicRunDataItem itemBean = mDataList.get(position);
        getItemViewType(position);
        // Always true here, because onCreateViewHolder creates only ElectronicRunItemViewHolder.
        if (holder instanceof ElectronicRunItemViewHolder) {
            ElectronicRunItemViewHolder normalFeedItemViewHolder = (ElectronicRunItemViewHolder) holder;
            // A null or empty title or description clears the text, so a recycled row does not
            // keep the text of the item it showed before.
            if (itemBean.title != null && !"".equals(itemBean.title)) {
                normalFeedItemViewHolder.name.setText(itemBean.title);
            } else {
                normalFeedItemViewHolder.name.setText("");
            }
            if (itemBean.description != null && !"".equals(itemBean.description)) {
                normalFeedItemViewHolder.description.setText(itemBean.description);
            } else {
                normalFeedItemViewHolder.description.setText("");
            }
            if (!isScrolled) {
                // default_1_1 is shown as the placeholder until the banner loads.
                BitmapCache.display(itemBean.bannerUrl, normalFeedItemViewHolder.poster, R.drawable.default_1_1);
            }
            // The listener is reset on every bind, so a recycled row opens the item it now shows;
            // itemBean is captured for that purpose.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriParser.parseUri(activity,Uri.parse(itemBean.clickUrl));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself, while the parent
            // still supplies the layout params.
            View normalView = LayoutInflater.from(mContext).inflate(R.layout.item_normal_run_characteristic_feed, parent, false);
            return new ElectronicRunItemViewHolder(normalView);

    }

    @Override
    public int getItemViewType(int position) {
        // There is only one type, so onCreateViewHolder ignores its viewType argument.
        return VIEW_TYPE_NORMAL_RUN;
    }
}
