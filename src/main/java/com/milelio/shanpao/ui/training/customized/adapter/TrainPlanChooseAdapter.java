/*
 * Drives a RecyclerView that shows a header row followed by goal cards, each with a name, a
 * description and a poster. The caller fills the shared list with setmDataList or extends it with
 * addDataToBottom, and RecyclerView then calls getItemViewType, onCreateViewHolder and
 * onBindViewHolder for each position. Position 0 is always drawn by the empty header holder, so
 * the object at index 0 of the list is counted but never shown as a card. Tapping a card may log
 * an analytics event, then opens the customized-settings screen with the card's id and the origin
 * value given to the constructor.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.holder.ChoosePlanHeaderViewHolder;
import com.milelio.shanpao.ui.training.customized.holder.ChoosePlanTypeViewHolder;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanTypeListItemBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHOOSE_ITEM = 1;
    private Context mContext;
    /**
     * Origin value from the caller. It is read only to be passed unchanged to TrainRouter on each
     * card tap.
     */
    private int mComeFrom;
    /**
     * Holds mixed entries typed as Object, so binding must type-check each one. The list is never
     * reassigned here, only cleared and refilled.
     */
    private List<Object> mDataList = new ArrayList<>();
    public TrainPlanChooseAdapter(Context context, int from) {
        mContext = context;
        mComeFrom = from;
    }

    /**
     * Replaces all items and redraws the whole list. A null or empty argument is ignored, so this
     * method cannot empty the list and the old items stay.
     */
    public void setmDataList(List data) {
        if (data != null && data.size() > 0) {
            mDataList.clear();
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends items and reports only the new range, starting at the old size. For example, 5 items
     * plus 3 new gives a size of 8, a start of 8 - 3 = 5 and a count of 3. Null or empty input
     * changes nothing.
     */
    public void addDataToBottom(List moreData) {
        if (moreData != null && moreData.size() > 0) {
            mDataList.addAll(moreData);
            notifyItemRangeInserted(mDataList.size() - moreData.size(), moreData.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_HEADER gets a goal-card holder. attachToRoot is false
        // because RecyclerView attaches the view itself.
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.choose_plan_header_view, parent, false);
            ChoosePlanHeaderViewHolder headerViewHolder = new  ChoosePlanHeaderViewHolder(headerView);
            return headerViewHolder;
        }
        View typeView = LayoutInflater.from(mContext).inflate(R.layout.choose_plan_type_view, parent, false);
        ChoosePlanTypeViewHolder typeViewHolder = new ChoosePlanTypeViewHolder(typeView);
        return typeViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind.
        if (holder instanceof ChoosePlanHeaderViewHolder) {

        } else if (holder instanceof ChoosePlanTypeViewHolder) {
            // Entries that are not goal beans are skipped, so the cast below cannot fail.
            if (mDataList == null || mDataList.size() <= 0 || !(mDataList.get(position) instanceof CustomizedPlanTypeListItemBean)) {
                return;
            }
            final CustomizedPlanTypeListItemBean itemBean = (CustomizedPlanTypeListItemBean) mDataList.get(position);
            ChoosePlanTypeViewHolder viewHolder = (ChoosePlanTypeViewHolder) holder;
            viewHolder.typeName.setText(itemBean.name);
            viewHolder.publicity.setText(itemBean.descGoal);
            // Shows the image at goalImgPath in the poster view, with default_item passed as the
            // default image.
            BitmapCache.display(itemBean.goalImgPath, viewHolder.planPoster, R.drawable.default_item);
            // The listener captures this position's bean, so rebinding a recycled holder replaces
            // it with one for the new bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only these three exact names send an event, each tagged with the bean id
                    // under target_id. Any other name sends none but still navigates.
                    if ("增肌".equals(itemBean.name)) {
                        Analy.onEvent("selecttarges_defatting", "target_id", itemBean.id);
                    } else if ("减脂".equals(itemBean.name)) {
                        Analy.onEvent("selecttarges_moulding", "target_id", itemBean.id);
                    } else if ("塑形".equals(itemBean.name)) {
                        Analy.onEvent("selecttarges_muscle_building", "target_id", itemBean.id);
                    }
                    TrainRouter.toCustomizedSettingsActivity(mContext, itemBean.id, mComeFrom);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Includes the header slot, so an n-element list shows one header and n-1 cards.
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the position, not on the object stored there.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CHOOSE_ITEM;
    }
}
