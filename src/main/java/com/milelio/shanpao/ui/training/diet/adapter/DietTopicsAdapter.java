/*
 * Shows community posts as cards with text, author name, avatar and first picture, and opens the
 * post's detail page on tap while logging the post id. setData replaces the list with a first
 * page. addDataFromBottom appends later pages and notifies only the inserted range, so existing
 * rows are not rebound. One shared corner transform is configured in the constructor and reused by
 * every Glide load.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import com.milelio.libs.utils.base.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.training.diet.holder.DietTopicItemViewHolder;
import com.milelio.shanpao.ui.training.diet.response.DietHomeBottomResponse;
import com.milelio.shanpao.ui.training.utils.GlideCornerCustomTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DietTopicsAdapter extends RecyclerView.Adapter<DietTopicItemViewHolder> {

    /**
     * A wrapper may be null, and a wrapper's post may be null; onBindViewHolder leaves the row's
     * views unfilled in either case.
     */
    private List<DietHomeBottomResponse.DietTopicWrapper> mDatas = new ArrayList<>();

    private Activity mContext;

    /**
     * Shared by all rows; setRadius is called on it before each load, always with the same value.
     */
    public GlideCornerCustomTransform transform;

    /**
     * Corner radius of 2dp in pixels, kept so it can be reapplied to the transform.
     */
    float radius;

    public DietTopicsAdapter(Activity context) {
        transform = new GlideCornerCustomTransform(mContext, DisplayUtils.dp2px(2.0F));
        this.radius = DisplayUtils.dp2px(2.0F);
        this.mContext = context;
        transform.setExceptCorner(false, false, false, false);
    }

    /**
     * Null or empty input is ignored, keeping the current rows.
     */
    public void setData(List<DietHomeBottomResponse.DietTopicWrapper> list) {
        if (list != null && list.size() > 0) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 从尾部往上加,因为要加的都是下一页的数据
     */
    public void addDataFromBottom(List<DietHomeBottomResponse.DietTopicWrapper> moreList) {
        if (moreList != null && moreList.size() > 0) {
            mDatas.addAll(moreList);
            // The start index is the old size: 10 rows plus 5 new gives a size of 15, so rows 10
            // to 14 are reported as inserted.
            notifyItemRangeInserted(mDatas.size() - moreList.size(), moreList.size());
        }
    }

    @NonNull
    @Override
    public DietTopicItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_diet_topic_item,
                parent, false);
        return new DietTopicItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DietTopicItemViewHolder holder, int position) {
        DietHomeBottomResponse.DietTopicWrapper wrapper = mDatas.get(position);
        if (null != wrapper) {
            DietHomeBottomResponse.TopicItem item = wrapper.listDataPost;
            // The listener is set even when the post is null; in that case a tap returns without
            // navigating or logging.
            holder.itemView.setOnClickListener(view -> {
                if (null == item) {
                    return;
                }
                Comu.toPostDetailActivity(mContext, item.id);
                Map<String, String> params = new HashMap<>();
                params.put("dynamic_id", String.valueOf(item.id));
                MiguMonitor.onEvent("4030033", params);
            });
            if (null != item) {
                holder.content.setText(item.contents);
                holder.userName.setText(item.nickName);

                // Only the first picture's small source is loaded; a post without pictures gets no
                // load call for the image view.
                if (null != item.data && null != item.data.pic && item.data.pic.size() > 0) {
                    transform.setRadius(radius);
                    // The source image is cached on disk, the shared corner transform is applied,
                    // and default_1_1 is shown on error.
                    Glide.with(mContext).load(item.data.pic.get(0).smallSrc).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(transform)
                            .error(R.drawable.default_1_1)
                            .into(holder.image);
                }

                // The avatar is loaded through DisplayUtil with default_avatar as its fallback
                // drawable.
                DisplayUtil.display11(item.avatarSrc, holder.faceIcon, R.drawable.default_avatar);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
