/*
 * First step of building a customised plan: choices are shown as groups in an expandable list, and
 * the next button moves on. The adapter receives the choice data from the arguments and reports
 * back through two listeners: one enables or disables the next button, the other shows or hides a
 * hint banner at the top. The group-click listener keeps at most one group open. On next, the
 * selections are handed to TrainCustomizeTrainingPlanActivity and the date fragment is pushed on
 * top of this one.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.training.customized.adapter.TrainCustomizePlanChoiceSettingAdapter;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;

public class TrainCustomizePlanChoiceSettingFragment extends BaseFragment {

    public static final String TRAIN_CHOICE_SETTING = "train_choice_setting";

    private ExpandableListView mListView;

    private TrainCustomizePlanChoiceSettingAdapter mAdapter;

    private CustomizedTrainingChoiceResponse mData;

    private TextView mNext;

    private RelativeLayout mHintWrapper;

    private TextView mHint; //  顶部悬浮显示的提示内容

    /**
     * Index of the group clicked last. It starts at 0 to match group 0, which initView expands.
     */
    int lastPosition = 0;
    ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Collapses the group opened before. For example, with group 0 open, a click on group
            // 2 collapses 0, hides the hint and expands 2. A second click on 2 collapses it.
            if(mListView.isGroupExpanded(lastPosition) && lastPosition != groupPosition){
                mListView.collapseGroup(lastPosition);
                mHintWrapper.setVisibility(View.GONE);
            }
            if(mListView.isGroupExpanded(groupPosition)){
                mHintWrapper.setVisibility(View.GONE);
                mListView.collapseGroup(groupPosition);
            } else {
                mListView.expandGroup(groupPosition, true);
            }
            lastPosition = groupPosition;
            // Returning true consumes the click, so the list's own expand toggle does not also run
            // on top of the one above.
            return true;
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.next) {
                // Selections are passed to the activity before the next step is shown, so the date
                // step can rely on them.
                if(getActivity() != null) {
                    ((TrainCustomizeTrainingPlanActivity)getActivity()).collectChoiceData(mAdapter.getSelectedList());
                    // 进入选择日期界面
                    FragmentManager mManager = ((TrainCustomizeTrainingPlanActivity)getActivity()).getManager();
                    FragmentTransaction mTransaction = mManager.beginTransaction();
                    TrainCustomizePlanDateFragment dateFragment = new TrainCustomizePlanDateFragment();
                    mTransaction.add(R.id.content_wrapper, dateFragment, "dateSelectedFragment");
                    // This expects the fragment to have been added under the tag
                    // "choiceSettingFragment". The back stack entry lets Back remove the date step
                    // and show this one again.
                    mTransaction.hide(mManager.findFragmentByTag("choiceSettingFragment"));
                    mTransaction.addToBackStack(null);
                    mTransaction.commit();
                }
            }
        }
    };

    private OnNextButtonStateListener nextButtonStateListener = new OnNextButtonStateListener() {
        @Override
        public void onNextEnabled(boolean enabled) {
            mNext.setEnabled(enabled);
        }
    };

    // ==============================================================================================
    // = 操作提示内容回调
    // ==============================================================================================
    private OnHintTextListener hintTextListener = new OnHintTextListener() {
        @Override
        public void onHintShow(String text) {
            // An empty or null hint hides the banner instead of showing a blank one.
            if (!TextUtils.isEmpty(text)) {
                mHintWrapper.setVisibility(View.VISIBLE);
                mHint.setText(text);
            } else {
                mHintWrapper.setVisibility(View.GONE);
            }
        }
    };

    public interface OnNextButtonStateListener {
        public void onNextEnabled(boolean enabled);
    }


    public interface OnHintTextListener {
        public void onHintShow(String text);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_customize_training_choice_setting, container, false);
        // Without arguments, mData stays null and the adapter gets null.
        if (getArguments() != null) {
            mData = (CustomizedTrainingChoiceResponse) getArguments().getSerializable(TrainCustomizePlanChoiceSettingFragment.TRAIN_CHOICE_SETTING);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        mNext = (TextView) view.findViewById(R.id.next);
        mNext.setOnClickListener(onClickListener);
        mHint = (TextView) view.findViewById(R.id.operation_hint);
        mHintWrapper = (RelativeLayout) view.findViewById(R.id.operation_hint_wrapper);
        mListView = (ExpandableListView) view.findViewById(R.id.choice_wrapper);
        mAdapter = new TrainCustomizePlanChoiceSettingAdapter(getContext(), mData);
        // Both listeners are attached before the list gets the adapter, so the button and hint can
        // react to the first binding.
        mAdapter.setButtonStateListener(nextButtonStateListener);
        mAdapter.setHintContentListener(hintTextListener);
        mListView.setAdapter(mAdapter);
        // Opens the first group at start. This expects the data to contain at least one group.
        mListView.expandGroup(0);
        mListView.setOnGroupClickListener(onGroupClickListener);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }
}
