/*
 * Binds one mixed list of today's recommendations to a RecyclerView. Each element is either a
 * TrainRecItem, a plain training entry, or a TrainOperateRecItemBean, an entry set up by
 * operations. setDataList replaces the whole list. getItemViewType picks the type from each
 * element's runtime class, and onBindViewHolder casts to match it. Both types share one layout and
 * holder class. A click opens a training detail, a series course detail or a community post,
 * depending on the item.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.training.home.bean.TrainOperateRecItemBean;
import com.milelio.shanpao.ui.training.home.bean.TrainRecItem;
import com.milelio.shanpao.ui.training.home.holder.TrainRecommendListItemViewHolder;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 今日推荐列表Adapter
 *  1.单次训练
 *  2.运营配置item
 */
public class TrainRecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * RecyclerView keeps a separate holder pool per value returned here. A row bound as one type
     * is therefore only rebound with items of that same type, even though both types inflate the
     * same layout.
     */
    private static final int TYPE_TRAIN = 0;
    private static final int TYPE_INDEPENDENCE = 1;

    private Context mContext;

    /**
     * Elements are expected to be TrainRecItem or TrainOperateRecItemBean. Any other element falls
     * back to TYPE_TRAIN and is cast to TrainRecItem when bound.
     */
    public List<Object> recList = new ArrayList<>();//列表数据

    public TrainRecommendListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears, then copies the caller's elements, so the adapter holds its own list. A full
     * notifyDataSetChanged follows because any position may have changed.
     */
    public void setDataList(List recList) {
        this.recList.clear();
        this.recList.addAll(recList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return recList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view type argument is not used here. Both row kinds get this layout and holder, and
        // onBindViewHolder decides which parts to fill and show.
        View recommend
                = LayoutInflater.from(mContext).inflate(R.layout.train_recommend_list_item_view, viewGroup, false);
        TrainRecommendListItemViewHolder trainRecommendListItemViewHolder = new TrainRecommendListItemViewHolder(recommend);
        return trainRecommendListItemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        if (getItemViewType(i) == TYPE_TRAIN) {
            final TrainRecItem recItem = (TrainRecItem)recList.get(i);
            TrainRecommendListItemViewHolder itemViewHolder = (TrainRecommendListItemViewHolder) holder;
            //配置数据
            itemViewHolder.trainName.setText(recItem.trainName);
            itemViewHolder.joinNumber.setText(recItem.joinNum);
            itemViewHolder.kcal.setText(String.valueOf(recItem.trainCal));
            itemViewHolder.kcal.getPaint().setFakeBoldText(true);
            itemViewHolder.kcalText.setText(mContext.getString(R.string.display_single_kcal));
            // trainTime is narrowed to int before conversion. timeText is hidden because the
            // formatted duration in the time view stands alone.
            String timeStr = SportUtils.toTimerZh((int)recItem.trainTime);
            StringFormatUtils.formatTimeMid(mContext, itemViewHolder.time, timeStr);
            itemViewHolder.timeText.setVisibility(View.GONE);

            // The tag is made visible first so that a recycled row which hid it shows it again.
            // Only hots 1, 2 and 3 keep it shown.
            itemViewHolder.tag.setVisibility(View.VISIBLE);
            Drawable tagDrawable;
            if (recItem.hots == 1) {
                tagDrawable = mContext.getResources().getDrawable(R.drawable.top1);
            } else if (recItem.hots == 2) {
                tagDrawable = mContext.getResources().getDrawable(R.drawable.top2);
            } else if (recItem.hots == 3) {
                tagDrawable = mContext.getResources().getDrawable(R.drawable.top3);
            } else {
                tagDrawable = mContext.getResources().getDrawable(R.drawable.top3);
                itemViewHolder.tag.setVisibility(View.GONE);
            }
            itemViewHolder.tag.setBackgroundDrawable(tagDrawable);

            // Loads the poster with default_item as placeholder, passing 5dp converted to pixels
            // as the last argument.
            BitmapCache.display(recItem.trainUrl, itemViewHolder.trainPoster,
                    R.drawable.default_item, DisplayUtils.dp2px(5.0F));


            //跳转到训练详情页
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Two analytics events are logged per tap, and only the first carries the
                    // trainId.
                    Analy.onEvent("train_hot", "train_id", recItem.trainId);
                    Analy.onEvent("training_recommendtraining");
                    TrainRouter.toNormalDetailActivity(mContext, recItem.trainId);
                }
            });

        } else {
            final TrainOperateRecItemBean recItem = (TrainOperateRecItemBean)recList.get(i);
            TrainRecommendListItemViewHolder itemViewHolder = (TrainRecommendListItemViewHolder) holder;
            //配置数据
            itemViewHolder.trainName.setText(recItem.name);
            itemViewHolder.joinNumber.setText(recItem.joinNum);
            //运营配置item无角标
            itemViewHolder.tag.setVisibility(View.GONE);

            //配置运营数据
            switch (recItem.type) {
                // Types 0 and 1 share the single-training style: calorie count with the
                // single-kcal label and a formatted duration.
                case 0:
                case 1:
                    //单次训练 或 多组合训练
                    itemViewHolder.kcal.setVisibility(View.VISIBLE);
                    itemViewHolder.kcalText.setVisibility(View.VISIBLE);
                    itemViewHolder.time.setVisibility(View.VISIBLE);
                    itemViewHolder.timeText.setVisibility(View.GONE);

                    itemViewHolder.kcal.setText(String.valueOf(recItem.trainCal));
                    itemViewHolder.kcal.getPaint().setFakeBoldText(true);
                    itemViewHolder.kcalText.setText(mContext.getString(R.string.display_single_kcal));
                    String timeStr = SportUtils.toTimerZh((int)recItem.trainTime);
                    // Fake bold is cleared here because case 2 turns it on for the same view.
                    // Without this a reused holder would keep a bold duration.
                    itemViewHolder.time.getPaint().setFakeBoldText(false);
                    StringFormatUtils.formatTimeMid(mContext, itemViewHolder.time, timeStr);
                    itemViewHolder.timeText.setVisibility(View.GONE);
                    break;
                // For a series course, trainTime is shown as a raw number next to the lesson
                // label, not as a formatted duration. Calories use the display_kcal label instead.
                case 2:
                    //系列课程
                    itemViewHolder.kcal.setVisibility(View.VISIBLE);
                    itemViewHolder.kcalText.setVisibility(View.VISIBLE);
                    itemViewHolder.time.setVisibility(View.VISIBLE);
                    itemViewHolder.timeText.setVisibility(View.VISIBLE);

                    itemViewHolder.kcal.setText(String.valueOf(recItem.trainCal));
                    itemViewHolder.kcal.getPaint().setFakeBoldText(true);
                    itemViewHolder.kcalText.setText(mContext.getString(R.string.display_kcal));
                    itemViewHolder.time.setText(String.valueOf(recItem.trainTime));
                    itemViewHolder.time.getPaint().setFakeBoldText(true);
                    itemViewHolder.timeText.setText(mContext.getString(R.string.display_lesson));

                    break;
                // A community post shows no stats. Any type outside 0 to 3 matches no case and
                // leaves the views' visibility as it was.
                case 3:
                    //社区帖子
                    itemViewHolder.kcal.setVisibility(View.GONE);
                    itemViewHolder.kcalText.setVisibility(View.GONE);
                    itemViewHolder.time.setVisibility(View.GONE);
                    itemViewHolder.timeText.setVisibility(View.GONE);
                    break;
            }

            BitmapCache.display(recItem.url, itemViewHolder.trainPoster,
                    R.drawable.default_item, DisplayUtils.dp2px(5.0F));

            //点击监听
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same type-to-target mapping as the binding above. A tap on an
                    // unknown type does nothing.
                    switch (recItem.type) {
                        case 0:
                        case 1:
                            //单次训练 或 多组合训练
                            TrainRouter.toNormalDetailActivity(mContext, recItem.id);
                            break;
                        case 2:
                            //系列课程
                            TrainRouter.toCourseDetailFrontActivity(mContext, recItem.id);
                            break;
                        case 3:
                            //社区帖子
                            Comu.toPostDetailActivity(mContext, recItem.id);
                            break;
                    }

                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by runtime class rather than position, so both kinds can be mixed in any order.
        if (recList.get(position) instanceof TrainRecItem) {
            return TYPE_TRAIN;
        } else if (recList.get(position) instanceof TrainOperateRecItemBean) {
            return TYPE_INDEPENDENCE;
        }
        // Anything that is neither class is treated as a plain training item.
        return TYPE_TRAIN;
    }
}
