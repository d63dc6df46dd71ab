package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.view.TrainDietListView;

/**
 * 饮食计划列表: the paged list of diet plans, with the empty and network-error pages of the base
 * screen's anomaly layout; a tap on its refresh loads the first page again.
 */
public class TrainDietListActivity extends SPBaseActivity {

    private TrainDietListView mListView;

    @Override
    protected boolean useNetworkAnomalLayout() {
        return true;
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.train_diet_list_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new TrainDietListView(this, null);
        // Set before the first request, because the list's responses show their pages in it.
        NetworkAnomalyLayout anomalyLayout = getNetworkAnomalyLayout();
        mListView.setAnomalyLayout(anomalyLayout);
        anomalyLayout.setOnClickRefreshListener(() -> {
            anomalyLayout.hideAnomalyPage();
            mListView.startRefresh();
        });
        setContentView(mListView);
        mListView.startRefresh();
    }
}
