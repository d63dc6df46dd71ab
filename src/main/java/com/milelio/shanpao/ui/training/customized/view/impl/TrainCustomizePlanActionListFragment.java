/*
 * Shows the actions of a customised training plan as a vertical list. Actions and course and
 * lesson ids come from the fragment arguments, or a name and list come from setData. When the host
 * is TrainCustomizeTrainingPlanActivity, the training name goes into that activity's title in
 * place of the fragment's own title row.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingActionBean;
import com.milelio.shanpao.ui.training.home.adapter.TrainPlanActionAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainCustomizePlanActionListFragment extends BaseFragment {

    /**
     * Owned by the fragment. Both setData and initData clear it and refill it, so it is never
     * null.
     */
    private List<CustomizedTrainingActionBean> actionList = new ArrayList<CustomizedTrainingActionBean>();

    private String trainName;

    private long courseId;

    private long lessonId;

    /**
     * Copies the given actions into the fragment's own list. A null or empty argument leaves the
     * list empty rather than keeping old entries.
     */
    public void setData(String trainName, List<CustomizedTrainingActionBean> actionList) {
        this.trainName = trainName;
        this.actionList.clear();
        if (actionList != null && !actionList.isEmpty()) {
            this.actionList.addAll(actionList);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.train_plan_cource_action_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The title row is hidden only when the activity has shown the name itself. Under any
        // other host the layout's own title row stays visible.
        if (getActivity() != null && getActivity() instanceof TrainCustomizeTrainingPlanActivity) {
            ((TrainCustomizeTrainingPlanActivity)getActivity()).title.setText(trainName);
            ((TrainCustomizeTrainingPlanActivity)getActivity()).title.setVisibility(View.VISIBLE);
            view.findViewById(R.id.title_wrapper).setVisibility(View.GONE);
        }
        RecyclerView mPlanRecyclerView = (RecyclerView) view.findViewById(R.id.train_plan_course_wrapper);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mPlanRecyclerView.setLayoutManager(mLinearLayoutManager);
        TrainPlanActionAdapter mAdapter = new TrainPlanActionAdapter(getContext());
        mAdapter.setActionList(actionList);
        // courseId and lessonId stay 0 unless initData found arguments.
        mAdapter.setCourseId(courseId);
        mAdapter.setLessonId(lessonId);
        mPlanRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Clears first, so arguments replace any actions set earlier through setData.
            this.actionList.clear();
            Bundle bundle = getArguments();
            // The action list is stored as a Serializable ArrayList under "action_list" and cast
            // back to that type here.
            actionList.addAll((ArrayList<CustomizedTrainingActionBean>) bundle.getSerializable("action_list"));
            courseId = bundle.getLong("course_id");
            lessonId = bundle.getLong("lesson_id");
        }
    }

    @Override
    protected void bindListener() {

    }
}
