/*
 * Shows the user's training records as one row type, bound from TrainRecordItem. setData replaces
 * the list only when it gets a non-empty one, and addDataFromBottom appends a page. A tap logs
 * events and opens the training detail. A long press opens TrainDeleteDialogFragment with the
 * train id and current row position. Its callback, deleteCallback, removes that row and posts a
 * TrainEvent keyed 6 on EventBus.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.holder.TrainRecordItemViewHolder;
import com.milelio.shanpao.ui.training.home.request.TrainRecordItem;
import com.milelio.shanpao.ui.training.home.view.ITrainBaseView;
import com.milelio.shanpao.ui.training.home.view.impl.TrainDeleteDialogFragment;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 训练记录
 */
public class TrainRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ITrainBaseView baseView;
    private Context mContext;

    private List<TrainRecordItem> dataList = new ArrayList<>();
    /**
     * This is the only view type. onCreateViewHolder returns null for any other value, so
     * getItemViewType must keep returning this one.
     */
    private static final int RECORD_ITEM_TYPE = 0x001;

    public TrainRecordListAdapter(Context context, ITrainBaseView baseView) {
        mContext = context;
        this.baseView = baseView;
    }

    /**
     * A null or empty list is ignored, and the rows already shown stay. For example, a refresh
     * that returns [] keeps the old records.
     */
    public void setData(List<TrainRecordItem> data) {
        if (data != null) {
            if (data.size() > 0) {
                dataList.clear();
                dataList.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    public void addDataFromBottom(List<TrainRecordItem> data) {
        dataList.addAll(data);
        // The inserted range starts at the old size. For example, 10 rows plus 5 new ones gives
        // start 10 and count 5. data must not be null.
        notifyItemRangeInserted(dataList.size() - data.size(), data.size());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i) {
            case RECORD_ITEM_TYPE: {
                View recordItemView
                        = LayoutInflater.from(mContext).inflate(R.layout.train_record_item_view, viewGroup, false);
                RecyclerView.ViewHolder holder = new TrainRecordItemViewHolder(recordItemView);
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        TrainRecordItemViewHolder itemViewHolder = (TrainRecordItemViewHolder) viewHolder;
        TrainRecordItem itemBean = dataList.get(i);
        itemViewHolder.trainName.setText(dataList.get(i).trainName);
        // A lastTrainTime of 0 means the training was never done, so the not-played text is shown
        // instead of a time.
        if (itemBean.lastTrainTime != 0) {
            itemViewHolder.lastTrainTime.setText(mContext.getString(R.string.train_last_train_time, SportUtils.convertTimeToString2((int) (itemBean.lastTrainTime))));
        } else {
            itemViewHolder.lastTrainTime.setText(mContext.getString(R.string.train_not_played));
        }

        itemViewHolder.trainName.setText(itemBean.trainName);
        // countTime divided by 60 is passed as the format argument for the duration string.
        itemViewHolder.trainDuration.setText(mContext.getString(R.string.train_characteristic_time, itemBean.countTime / 60));

        itemViewHolder.itemView.setOnClickListener(view -> {
            Analy.onEvent("training_record");
            Analy.onEvent("trainingrecord");
            Analy.onEvent("training_record_slide");

            TrainRouter.toNormalDetailActivity(mContext, itemBean.trainId);
        });


        itemViewHolder.itemView.setOnLongClickListener(v -> {
            TrainDeleteDialogFragment dialogFragment = new TrainDeleteDialogFragment();
            dialogFragment.setTrainView(baseView);
            dialogFragment.setDeleteCallBack(deleteCallback);
            Bundle bundle = new Bundle();
            bundle.putLong("train_id", itemBean.trainId);
            // The position is read at the moment of the long press, not taken from i at bind time.
            // After earlier removals, the callback then still gets the row's current index.
            bundle.putInt("position", itemViewHolder.getLayoutPosition());
            dialogFragment.setArguments(bundle);
            // mContext must be a FragmentActivity, because the dialog is shown through its support
            // FragmentManager.
            dialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
            return true;
        });

    }

    /**
     * Receives the position the dialog was given. It removes that row with an item-removal
     * animation and posts a key-6 TrainEvent so other EventBus subscribers can react.
     */
    private TrainAdapter.OnDeleteCallBack deleteCallback = (int position) -> {
        dataList.remove(position);
        notifyItemRemoved(position);
        TrainEvent event = new TrainEvent();
        event.setKey(6);
        EventBus.getDefault().post(event);
    };

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return RECORD_ITEM_TYPE;
    }
}
