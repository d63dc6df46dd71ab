/*
 * Shows a list of floor items as rows of title, subtitle and image, and each row opens its item's
 * URL through UriParser and logs a monitor event when tapped. setData replaces the backing list
 * and refreshes the view. The RecyclerView then reads the row count from getItemCount and fills
 * rows in onBindViewHolder. Every row uses the same inflated layout and holder type, so the cast
 * in onBindViewHolder always matches.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.diet.holder.DietMultiPicListItemViewHolder;
import com.milelio.shanpao.ui.training.diet.response.DietHomeListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DietHomeMultiPicLandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setData copies entries into it rather than keeping the caller's list.
     */
    private List<DietHomeListResponse.FloorItem> mData = new ArrayList<>();

    private Activity mContext;

    public DietHomeMultiPicLandListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay; only a non-empty list
     * replaces them.
     */
    public void setData(List<DietHomeListResponse.FloorItem> list) {
        if (list != null && list.size() > 0) {
            this.mData.clear();
            this.mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_diet_home_list_multy_pic_type_item_view,
                viewGroup, false);
        return new DietMultiPicListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        DietMultiPicListItemViewHolder holder = (DietMultiPicListItemViewHolder) viewHolder;

        DietHomeListResponse.FloorItem item = mData.get(position);
        holder.foodName.setText(item.adTitle);
        holder.foodKcal.setText(item.adSubTitle);

        // The last argument is 5dp converted to pixels, so it scales with screen density;
        // default_1_1 is passed as the fallback drawable.
        BitmapCache.display(item.adImage, holder.foodIcon, R.drawable.default_1_1, DisplayUtils.dp2px(5.0F));

        // The listener captures this position's item, and rebinding a recycled holder replaces it
        // with a listener for the new item.
        viewHolder.itemView.setOnClickListener(view -> {
            // A null URL makes the tap do nothing: no navigation and no event.
            if (null != item.adUrl) {
                UriParser.parseUri(mContext, Uri.parse(item.adUrl));
            }
            if (null != item.adUrl) {
                Map<String, String> params = new HashMap<>();
                params.put("ad_url", item.adUrl);
                MiguMonitor.onEvent("4030020", params);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
