/*
 * Hosts a vertical nested list on the finish page and fills it from a training result. setData
 * flattens medals, an optional reward, a fixed placeholder entry and the recommendations into one
 * list, in that order. It hands the list to TrainFinishPageMedalAndOthersAdapter and then attaches
 * the adapter. When a reward is present, it also posts a TrainEvent with key 11 carrying the
 * reward's skip URL on the default EventBus.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.TizhiChengBean;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.playing.adapter.TrainFinishPageMedalAndOthersAdapter;
import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrainFinishPageMedalAndOtherViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mRecycler;

    public TrainFinishPageMedalAndOthersAdapter mAdapter;

    public TrainFinishPageMedalAndOtherViewHolder(View itemView) {
        super(itemView);
        mRecycler = itemView.findViewById(R.id.medal_and_others);
        mRecycler.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        // Created once per holder with the item view's context, but only attached to the list in
        // setData.
        mAdapter = new TrainFinishPageMedalAndOthersAdapter(itemView.getContext());

    }

    public void setData(RecordTrainResultResponse resultResponse){

        // resultResponse must not be null. For example, two medals, a reward and three
        // recommendations give seven entries: medals at 0 and 1, the reward at 2, the placeholder
        // at 3 and recommendations at 4 to 6.
        List<Object> datas = new ArrayList<>();

        if (resultResponse.medalList!=null&&resultResponse.medalList.size()>0){
            datas.addAll(resultResponse.medalList);
        }
        // The event is posted on every call that carries a reward, so binding the same result
        // twice posts it twice.
        if (resultResponse.rewardInfo!=null){
            datas.add(resultResponse.rewardInfo);
            TrainEvent event = new TrainEvent();
            event.setKey(11);
            event.skipUrl = resultResponse.rewardInfo.skipUrl;
            EventBus.getDefault().post(event);
        }
        // The placeholder is always added, so the list is never empty and always includes the row
        // bound to TizhiChengBean.
        datas.add(new TizhiChengBean());//占位
        if (resultResponse.recommendList!=null&&resultResponse.recommendList.size()>0){
            datas.addAll(resultResponse.recommendList);
        }
        // The adapter copies the entries and refreshes before it is attached, so the list shows
        // the new rows as soon as it gets the adapter.
        mAdapter.setData(datas);
        mRecycler.setAdapter(mAdapter);
    }
}
