package com.milelio.shanpao.ui.training.plan.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingActionBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingTrainBean;
import com.milelio.shanpao.ui.training.home.adapter.TrainPlanActionAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * The actions of one training of a customized plan, titled with the training's name. The plan
 * adapters start it with the training in train_bean: a CustomizedTrainingTrainBean from the plan
 * preview (come_from 0) or a CustomizedTrainingBean from the started plan (come_from 1).
 */
public class TrainPlanActionListActivity extends SPBaseActivity {

    private String trainName;

    private List<CustomizedTrainingActionBean> actionList;

    @Override
    protected TitleParams getTitleParams() {
        Serializable bean = getIntent().getSerializableExtra("train_bean");
        if (bean instanceof CustomizedTrainingTrainBean) {
            trainName = ((CustomizedTrainingTrainBean) bean).trainName;
            actionList = ((CustomizedTrainingTrainBean) bean).actionList;
        } else if (bean instanceof CustomizedTrainingBean) {
            trainName = ((CustomizedTrainingBean) bean).trainName;
            actionList = ((CustomizedTrainingBean) bean).actionList;
        }
        return new TitleParams(createDefaultLeftAction(), trainName == null ? "" : trainName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_plan_cource_action_list);
        // The screen's title bar already shows the name.
        findViewById(R.id.title_wrapper).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.train_plan_course_wrapper);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TrainPlanActionAdapter adapter = new TrainPlanActionAdapter(this);
        adapter.setActionList(actionList);
        recyclerView.setAdapter(adapter);
    }
}
