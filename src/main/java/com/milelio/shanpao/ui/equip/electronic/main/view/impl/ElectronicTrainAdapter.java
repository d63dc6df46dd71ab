/*
 * Shows a list of training items in a RecyclerView, one card per ElectronicTrainDataItem. setData
 * replaces the adapter's own copy of the list and redraws every row. onCreateViewHolder always
 * builds the same card holder, and onBindViewHolder fills its name, join count, calories, time and
 * poster. It then wires a click that logs an event and opens the training's detail screen, while
 * the scrolled flag, set from outside, decides whether posters load during a bind.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicNormalFeedItemViewHolder;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class ElectronicTrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ElectronicTrainAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_NORMAL_TRAIN = 0;
    /**
     * The adapter owns this copy of the caller's list, so later changes to the caller's list don't
     * reach the adapter until setData runs again.
     */
    private List<ElectronicTrainDataItem> mDataList=new ArrayList<>();
    private Context mContext;
    private Activity activity;
    private boolean isScrolled=false;

    public ElectronicTrainAdapter(Activity activity) {
        this.activity = activity;
        this.mContext = activity;
    }

    /**
     * Only stores the flag and triggers no rebind, so rows already on screen keep their posters
     * until they are bound again.
     */
    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
    }

    /**
     * Clears before adding, so the content is replaced, not appended; a null list makes addAll
     * throw NullPointerException after the old data is already gone.
     */
    public void setData(List<ElectronicTrainDataItem> sourseData){
        mDataList.clear();
        mDataList.addAll(sourseData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ElectronicTrainDataItem itemBean= mDataList.get(position);
        getItemViewType(position);
        if(holder instanceof TrainCharacteristicNormalFeedItemViewHolder){
            TrainCharacteristicNormalFeedItemViewHolder normalFeedItemViewHolder= (TrainCharacteristicNormalFeedItemViewHolder) holder;
            normalFeedItemViewHolder.name.setText(itemBean.trainName);
            normalFeedItemViewHolder.name.getPaint().setFakeBoldText(true); //字体加粗
            normalFeedItemViewHolder.joinNum.setText(itemBean.joinNum);
            normalFeedItemViewHolder.kcal.setText(itemBean.countDrain);
            normalFeedItemViewHolder.kcal.getPaint().setFakeBoldText(true);
            // timeCount must be a decimal integer string such as "90"; anything else makes
            // Integer.valueOf throw NumberFormatException during the bind.
            String displayString = SportUtils.toTimerZh(Integer.valueOf(itemBean.timeCount));
            StringFormatUtils.formatTime(mContext,normalFeedItemViewHolder.time,displayString);
            // While the list is flagged as scrolled the poster load is skipped, so a recycled card
            // keeps whatever image its view last showed.
            if(!isScrolled)
              BitmapCache.display(itemBean.listImgPath, normalFeedItemViewHolder.poster, R.drawable.default_1_1);
            // itemBean is captured per bind, so a recycled card's click targets the item it was
            // last bound to; trainId must parse as an integer, the same as timeCount.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analy.onEvent("features_trainingdetails", "train_id",itemBean.trainId);
                    TrainRouter.toNormalDetailActivity(mContext,Integer.valueOf(itemBean.trainId));
                }
            });
            // Hidden on every bind, since these cards never show tags and a recycled view must not
            // keep them visible.
            normalFeedItemViewHolder.tags.setVisibility(View.GONE);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(mContext).inflate(R.layout.item_normal_electronic_train_characteristic_feed, parent, false);
        return new TrainCharacteristicNormalFeedItemViewHolder(normalView);
    }

    @Override
    public int getItemViewType(int position) {
        // 目前只有普通的feed类型
        return VIEW_TYPE_NORMAL_TRAIN;
    }
}
