/*
 * Sets up a section row that embeds its own horizontal RecyclerView of recommended trainings. The
 * TrainRecommendListAdapter is created here and exposed so the outer adapter can feed it data. The
 * constructor configures the layout manager, spacing decoration and adapter in one pass. It also
 * attaches a scroll listener that reports an analytics event when the user starts dragging the
 * list.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;
import com.milelio.shanpao.ui.training.home.adapter.TrainRecommendListAdapter;

public class TrainRecommendViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView mRecomendList;
    public TextView more;
    /**
     * Created once per holder and kept across rebinds; the same instance stays attached to
     * mRecomendList for the holder's whole life.
     */
    public TrainRecommendListAdapter listAdapter;

    public TrainRecommendViewHolder(View itemView) {
        super(itemView);
        mRecomendList = itemView.findViewById(R.id.train_recomend_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecomendList.setLayoutManager(layoutManager);
        mRecomendList.setFocusableInTouchMode(false);
        mRecomendList.requestFocus();
        listAdapter = new TrainRecommendListAdapter(itemView.getContext());
        mRecomendList.addItemDecoration(new SpaceItemDecoration(15));
        mRecomendList.setAdapter(listAdapter);
        more = itemView.findViewById(R.id.train_recomend_more);

        // onScrolled fires many times during one drag, so the slide event is logged only when a
        // drag starts.
        mRecomendList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fling settling and the return to idle are ignored, so a swipe that keeps gliding
                // after release still counts once.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Analy.onEvent("training_recommendtraining_slide");
                }
            }
        });
    }
}
