/*
 * Shows recommended training items as cards with name, join count, calories, duration and poster.
 * A tap logs the training id, opens the training's detail screen and then calls the dismiss
 * callback. The row count is fixed at three regardless of the data, so onBindViewHolder skips rows
 * that have no item. setData replaces the items only when it is given a non-empty list. The
 * callback lets the hosting dialog close after navigation.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.diet.view.fragment.EatOverRecommendDialogFragment;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicNormalFeedItemViewHolder;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class EatOverRecommendListAdapter extends RecyclerView.Adapter<TrainCharacteristicNormalFeedItemViewHolder> {

    private static final int TYPE_TRAIN = 0;

    private Context mContext;

    /**
     * Only the first three entries are ever shown, since getItemCount returns 3; any further
     * entries are stored but never bound.
     */
    private List<TrainCharacteristicFeedItemBean> mDatas = new ArrayList<>();

    /**
     * Optional: when it is null, a tap still logs and navigates, but nothing is dismissed.
     */
    private EatOverRecommendDialogFragment.OnDismissCallback callback;

    public EatOverRecommendListAdapter(Context context) {
        this.mContext = context;
    }

    public void setCallback(EatOverRecommendDialogFragment.OnDismissCallback callback) {
        this.callback = callback;
    }

    /**
     * Null or empty input leaves the current items in place.
     */
    public void setData(List<TrainCharacteristicFeedItemBean> list) {
        if (list != null && list.size() > 0) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TrainCharacteristicNormalFeedItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.normal_item_train_characteristic_feed, viewGroup, false);
        TrainCharacteristicNormalFeedItemViewHolder holder = new TrainCharacteristicNormalFeedItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainCharacteristicNormalFeedItemViewHolder normalFeedItemViewHolder, int position) {
        // Rows without data are still laid out, since the row count is fixed, but left unbound.
        if (position >= mDatas.size()) {
            return;
        }

        // From here on, the row has a matching item in the list.
        final TrainCharacteristicFeedItemBean itemBean = mDatas.get(position);
        normalFeedItemViewHolder.name.setText(itemBean.trainName);
        // Fake bold is set on the view's text paint and stays on the holder when it is reused.
        normalFeedItemViewHolder.name.getPaint().setFakeBoldText(true);
        normalFeedItemViewHolder.joinNum.setText(itemBean.joinNum);
        normalFeedItemViewHolder.kcal.setText(itemBean.kcalCount);
        normalFeedItemViewHolder.kcal.getPaint().setFakeBoldText(true);
        // countTime is narrowed to int and turned into duration text, which StringFormatUtils then
        // renders into the time view.
        String displayString = SportUtils.toTimerZh((int) itemBean.countTime);
        StringFormatUtils.formatTime(mContext, normalFeedItemViewHolder.time, displayString);
        BitmapCache.display(itemBean.listImgPath, normalFeedItemViewHolder.poster, R.drawable.default_item);
        normalFeedItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged first, the detail screen is started next, and the callback
                // runs last.
                Analy.onEvent("features_trainingdetails", "train_id", itemBean.trainId);
                TrainRouter.toNormalDetailActivity(mContext, itemBean.trainId);
                if (null != callback) {
                    callback.onDismiss();
                }
            }
        });
        // Tags are hidden for every row in this list.
        normalFeedItemViewHolder.tags.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // With one item, rows 1 and 2 are still created but get no data.
        return 3;
    }
}
