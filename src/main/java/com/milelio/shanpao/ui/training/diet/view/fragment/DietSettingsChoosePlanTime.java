/*
 * Shows a choice of diet plan length and, on "next", moves the host activity on to a date-picking
 * step. The radio group listener keeps the chosen day count in chooseTime and turns the next
 * button on or off. The next listener passes that count to the host, adds a date fragment over the
 * current one and puts the step on the back stack, so Back returns here. Nothing happens on "next"
 * unless the host is a TrainCustomizeTrainingPlanActivity.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizePlanDateFragment;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizeTrainingPlanActivity;

public class DietSettingsChoosePlanTime extends BaseFragment {

    private RadioGroup mGroups;
    /**
     * Day count picked in the radio group: 7, 21 or 30, and 0 until a listed button is checked.
     */
    private int chooseTime;
    private TextView mNext;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        mNext.setOnClickListener(v -> {
            if(getActivity() != null && getActivity() instanceof TrainCustomizeTrainingPlanActivity){
                ((TrainCustomizeTrainingPlanActivity) getActivity()).setPlanDay(chooseTime);
                FragmentManager mManager = ((TrainCustomizeTrainingPlanActivity)getActivity()).getManager();
                FragmentTransaction mTransaction = mManager.beginTransaction();
                TrainCustomizePlanDateFragment dateFragment = new TrainCustomizePlanDateFragment();
                mTransaction.add(R.id.content_wrapper, dateFragment, "dateSelectedFragment");
                // Hides rather than removes the fragment tagged "choice_time", so popping the back
                // stack shows it again.
                mTransaction.hide( mManager.findFragmentByTag("choice_time"));
                mTransaction.addToBackStack(null);
                mTransaction.commit();
            }
        });
        mGroups.setOnCheckedChangeListener((group, checkedId) -> {
            // The button is enabled only while some radio button is checked, since -1 means none
            // is.
            if (group.getCheckedRadioButtonId() != -1) {
                mNext.setEnabled(true);
            } else {
                mNext.setEnabled(false);
            }

            // A checked id outside these three leaves chooseTime at its previous value.
            if(checkedId == R.id.diet_7_days){
                chooseTime = 7;
            }else if(checkedId == R.id.diet_21_days){
                chooseTime = 21;
            }else if(checkedId == R.id.diet_30_days){
                chooseTime = 30;
            }
        });
    }

    private void initView(View view) {
        mGroups = (RadioGroup) view.findViewById(R.id.dietPlan_choose_time_group);
        mNext = (TextView) view.findViewById(R.id.diet_next);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.train_diet_plan_settings_choose_time, container, false);
        // Views must be looked up before listeners are bound, because bindListener dereferences
        // mGroups and mNext.
        initView(view);
        bindListener();
        return view;

    }
}
