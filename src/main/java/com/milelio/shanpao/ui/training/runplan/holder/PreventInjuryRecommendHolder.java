/*
 * Shows a short list of recommended courses inside one row of an outer list, or an empty-state
 * view when there are none. The constructor builds a vertical inner RecyclerView with a divider
 * and one PreventInjuryRecommendAdapter that receives the click URL. bindViewHolder then toggles
 * visibility and hands the list to that adapter. The same clickUrl is passed on to
 * PreventInjuryRecommendListActivity as the click_url extra when the see-all label is tapped.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.community.send.adapter.RecycleViewDivider;
import com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryRecommendListActivity;
import com.milelio.shanpao.ui.training.runplan.adapter.PreventInjuryRecommendAdapter;
import com.milelio.shanpao.ui.training.runplan.bean.RecommendCourseBean;

import java.util.List;

public class PreventInjuryRecommendHolder extends TypeAbstractViewHolder {
    RecyclerView recyclerView;
    TextView allRecommend;
    RelativeLayout noDataView;
    PreventInjuryRecommendAdapter adapter;

    /**
     * clickUrl is fixed for the life of the holder: it goes both to the adapter and to the see-all
     * intent, so later binds cannot change it.
     */
    public PreventInjuryRecommendHolder(View view,String clickUrl) {
        super(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        allRecommend = view.findViewById(R.id.recomend_more);
        noDataView = view.findViewById(R.id.no_data_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(view.getContext(), LinearLayoutManager.VERTICAL, 10, view.getContext().getResources().getColor(R.color.primary2)));
        adapter = new PreventInjuryRecommendAdapter(3);
        recyclerView.setAdapter(adapter);
        adapter.setClickUrl(clickUrl);
        // The intent is built from the holder view's context at tap time, and only the click URL
        // is handed over as an extra.
        allRecommend.setOnClickListener(v -> {
            Intent intent = new Intent(view.getContext(), PreventInjuryRecommendListActivity.class);
            intent.putExtra("click_url",clickUrl);
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        List<RecommendCourseBean> recommendList = (List<RecommendCourseBean>) cargoMessage;
        // A null or empty list shows noDataView and hides both the list and the see-all label, so
        // see-all is offered only when there is at least one course. Otherwise replaceAll swaps
        // the adapter's contents for the new list.
        if (recommendList == null || recommendList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            allRecommend.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            allRecommend.setVisibility(View.VISIBLE);
            adapter.replaceAll(recommendList);
        }
    }
}
