/*
 * Shows the offline camp row of the run plan home list as a horizontal list nested inside the row.
 * createView builds the inner RecyclerView once, with a horizontal LinearLayoutManager, a spacing
 * decoration and its own adapter. fillData then hands that adapter the camp list held by the item,
 * so a recycled row reuses the same inner list and adapter.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanHomeSecondFloorCommListAdapter;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;

import java.util.List;

public class RunPlanOfflineCampHolder extends RecyclerAdapter.CustomHolder<Item> {
    private View mRootView;
    private RecyclerView recyclerView;
    private RunPlanHomeSecondFloorCommListAdapter adapter;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_home_offline_camp_item, parent, false);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(parent.getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        // The decoration is added only in createView; RecyclerView keeps every decoration added,
        // so adding one per bind would pile up the spacing.
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new RunPlanHomeSecondFloorCommListAdapter();
        recyclerView.setAdapter(adapter);
        return mRootView;
    }

    @Override
    public void fillData(Item t, int position) {
        if (t == null || t.getData() == null) {
            return;
        }
        // Unchecked cast: the item's data must be a List of OfflineCamp, or the error surfaces
        // later when the inner adapter binds its elements.
        List<RunPlanHomeResponse.OfflineCamp> offlineCampList = (List<RunPlanHomeResponse.OfflineCamp>)t.getData();
        adapter.replaceAll(offlineCampList);
    }
}
