/*
 * Renders the nested action list inside the finish page's action row: a title row at position 0,
 * then one row per action with its name and calories, or a placeholder when there are no actions.
 * Row types come from position and item class. Binding checks the item class again before casting,
 * so a mismatched item leaves its row unbound. Tapping the title opens the detail screen for the
 * stored train id.
 */
package com.milelio.shanpao.ui.training.playing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageActionItemViewholder;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageActionNonePage;
import com.milelio.shanpao.ui.training.playing.holder.TrainFinishPageActionTopViewholder;
import com.milelio.shanpao.ui.training.playing.modle.PlayRecordDetailBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageActionEmptyBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainFinishPageActionTopBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class TrainFeedbackActionListAdapter extends RecyclerView.Adapter {
    private List<Object> mDataList = new ArrayList<>();
    private Context mContext;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_NONE_ACTION = 3;

    public TrainFeedbackActionListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null or empty list keeps the current rows; otherwise the adapter's own list takes the
     * given entries.
     */
    public void setData(List<Object> list) {
        if (list != null && list.size() > 0) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TOP:
                View viewTop = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_action_recycler_item_top, parent, false);
                viewHolder = new TrainFinishPageActionTopViewholder(viewTop);
                break;
            case TYPE_ITEM:
                View viewItem = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_action_recycler_item, parent, false);
                viewHolder = new TrainFinishPageActionItemViewholder(viewItem);
                break;
            // The placeholder row needs no data, so onBindViewHolder does nothing for it.
            case TYPE_NONE_ACTION:
                View viewEmpty = LayoutInflater.from(mContext).inflate(R.layout.train_finish_page_action_none_page, parent, false);
                viewHolder = new TrainFinishPageActionNonePage(viewEmpty);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrainFinishPageActionTopViewholder) {
            // Position 0 is always a title row, so the cast is guarded in case another item sits
            // there.
            if (mDataList.get(position) instanceof TrainFinishPageActionTopBean) {
                final TrainFinishPageActionTopBean topBean = (TrainFinishPageActionTopBean) mDataList.get(position);
                TrainFinishPageActionTopViewholder topViewholder = (TrainFinishPageActionTopViewholder) holder;
                topViewholder.title.setText(topBean.getName());
                // The title is tinted with the skin highlight color and made clickable so it works
                // as a link.
                topViewholder.title.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                topViewholder.title.setClickable(true);
                topViewholder.title.setEnabled(true);
                topViewholder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for the train id captured when this row was
                        // bound.
                        TrainRouter.toNormalDetailActivity(mContext, topBean.getTrainId());
                    }
                });
            }
        } else if (holder instanceof TrainFinishPageActionItemViewholder) {
            if (mDataList.get(position) instanceof PlayRecordDetailBean) {
                final PlayRecordDetailBean detailBean = (PlayRecordDetailBean) mDataList.get(position);
                TrainFinishPageActionItemViewholder itemViewholder = (TrainFinishPageActionItemViewholder) holder;
                itemViewholder.actionName.setText(detailBean.name);
                // Calories are formatted through the train_plan_finish_course_kcal string
                // resource.
                itemViewholder.countCal.setText(mContext.getString(R.string.train_plan_finish_course_kcal, detailBean.countCal));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the title whatever it holds. Past it, an empty placeholder gives the
        // no-action page and anything else is treated as an action.
        if (position == 0) {
            return TYPE_TOP;
        } else if (mDataList.get(position) instanceof TrainFinishPageActionEmptyBean) {
            return TYPE_NONE_ACTION;
        }
        return TYPE_ITEM;
    }
}
