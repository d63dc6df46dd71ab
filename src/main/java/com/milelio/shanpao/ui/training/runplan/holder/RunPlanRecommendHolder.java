/*
 * Shows the recommended-plans section of the run plan home list: an inner list of recommendations
 * and a "more" view. createView builds the inner RecyclerView with a LinearLayoutManager and one
 * adapter per holder. fillData loads the item's Recommend list into that adapter. It also makes
 * the more view open RunPlanRecommendTabActivity, unless the visitor check stops the click.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanRecommendTabActivity;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanHomeSecondFloorCommListAdapter;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import java.util.List;

public class RunPlanRecommendHolder extends RecyclerAdapter.CustomHolder<Item> {
    private View mRootView;
    private RecyclerView recyclerView;
    private View ll_more;
    private RunPlanHomeSecondFloorCommListAdapter adapter;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_home_recommend_item, parent, false);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        ll_more = mRootView.findViewById(R.id.ll_more);
        // A LinearLayoutManager built without an orientation lays items out vertically, unlike the
        // horizontal camp row.
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        adapter = new RunPlanHomeSecondFloorCommListAdapter();
        recyclerView.setAdapter(adapter);
        return mRootView;
    }

    @Override
    public void fillData(Item t, int position) {
        if (t == null || t.getData() == null) {
            return;
        }
        // Unchecked cast: the item's data must be a List of Recommend for the inner adapter to
        // bind it.
        List<RunPlanHomeResponse.Recommend> recommendList = (List<RunPlanHomeResponse.Recommend>)t.getData();
        adapter.replaceAll(recommendList);
        // The listener is set again on every bind, but it uses only mRootView's context, never the
        // bound item.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visitor sees only the login dialog and the recommendation tab screen is not
                // launched.
                if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) {
                    return;
                }
                RunPlanRecommendTabActivity.launchActivity(mRootView.getContext());
            }
        });

    }
}
