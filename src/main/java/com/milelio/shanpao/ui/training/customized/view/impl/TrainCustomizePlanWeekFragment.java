/*
 * Lets the user tick training weekdays and forwards the picks to the host activity. Each checkbox
 * click recounts the ticks in updateSelectedDate, which rewrites the hint, enables or disables
 * Next, and locks or unlocks boxes. Next turns the checked boxes into a 1-based, comma-joined day
 * list, passes it to collectWeekDay and then calls uploadSettings(0). uploadSuccess pushes a
 * preview fragment over this one, and uploadFailed shows a toast.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingPreviewDetailResponse;

public class TrainCustomizePlanWeekFragment extends BaseFragment{
    private TextView mNext;
    private TextView mRemainWeekHint;
    /**
     * Checkbox ids from Monday through Sunday; a day's index plus one is its number in the list
     * sent on Next. It is set in initData, which onCreateView calls right after initView and
     * before any click can read it.
     */
    private int[] mWeekList;
    /**
     * The inflated root, kept so the click handler and updateSelectedDate can look up checkboxes
     * by id.
     */
    private View view;
    /**
     * This is the number of checked days, changed only by updateSelectedDate, which recounts it
     * from the checkboxes each time.
     */
    private int count;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = LayoutInflater.from(getContext()).inflate(R.layout.train_customize_training_week, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restore brings back the checked states, so the count is rerun to bring the hint, Next
        // and the enabled boxes in line with them.
        if (savedInstanceState != null) {
            updateSelectedDate(false);
        }
    }

    private void initView(View view) {
        mNext = (TextView) view.findViewById(R.id.next);
        // Next and all seven day boxes share one listener, which dispatches on the view id.
        mNext.setOnClickListener(onClickListener);
        CheckBox monday = (CheckBox) view.findViewById(R.id.tv_monday);
        monday.setOnClickListener(onClickListener);
        CheckBox tuesday = (CheckBox) view.findViewById(R.id.tv_tuesday);
        tuesday.setOnClickListener(onClickListener);
        CheckBox wednesday = (CheckBox) view.findViewById(R.id.tv_wednesday);
        wednesday.setOnClickListener(onClickListener);
        CheckBox thursday = (CheckBox) view.findViewById(R.id.tv_thursday);
        thursday.setOnClickListener(onClickListener);
        CheckBox friday = (CheckBox) view.findViewById(R.id.tv_friday);
        friday.setOnClickListener(onClickListener);
        CheckBox saturday = (CheckBox) view.findViewById(R.id.tv_saturday);
        saturday.setOnClickListener(onClickListener);
        CheckBox sunday = (CheckBox) view.findViewById(R.id.tv_sunday);
        sunday.setOnClickListener(onClickListener);
        mRemainWeekHint = view.findViewById(R.id.remain_day_hint);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mWeekList = new int[]{R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday,
                R.id.tv_thursday, R.id.tv_friday, R.id.tv_saturday, R.id.tv_sunday};
    }

    @Override
    protected void bindListener() {

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.next:
                    if (getActivity() != null) {
                        // Example: Monday, Wednesday and Friday checked gives "1,3,5," with a
                        // trailing comma, and no boxes checked gives an empty string. The days
                        // reach collectWeekDay before uploadSettings(0) is called.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < mWeekList.length; i++) {
                            CheckBox checkBox = (CheckBox) view.findViewById(mWeekList[i]);
                            if (checkBox.isChecked()) {
                                builder.append(i + 1).append(",");
                            }
                        }
                        ((TrainCustomizeTrainingPlanActivity) getActivity()).collectWeekDay(builder.toString());
                        ((TrainCustomizeTrainingPlanActivity) getActivity()).uploadSettings(0);
                    }
                    break;

                case R.id.tv_monday:
                case R.id.tv_tuesday:
                case R.id.tv_wednesday:
                case R.id.tv_thursday:
                case R.id.tv_friday:
                case R.id.tv_saturday:
                case R.id.tv_sunday:
                    // The box has already toggled when onClick runs, so isChecked returns the new
                    // state.
                    boolean state = ((CheckBox) v).isChecked();
                    updateSelectedDate(state);
                    break;
            }
        }
    };

    // Between 3 and 5 weekdays may be picked; at 5 the unchecked days are disabled.
    private void updateSelectedDate(boolean state) {
        // The count is rebuilt from the boxes on each call rather than adjusted by one, so the
        // result does not depend on the click history.
        count = 0;
        for (int id : mWeekList) {
            if (((CheckBox) view.findViewById(id)).isChecked()) {
                count++;
            }
        }
        // With no context or no ticks, the hint is reset when a context exists and Next is
        // disabled; the boxes' enabled states are left as they are.
        if ((getContext() == null || count <= 0)) {
            if (getContext() != null) {
                mRemainWeekHint.setText(getContext().getString(R.string.train_customized_hint));
            }
            mNext.setEnabled(false);
        } else {
            if (count == 5) {
                mRemainWeekHint.setText(getContext().getString(R.string.train_customized_over_days));
                // Disabling the unchecked boxes blocks a sixth pick; the checked ones stay enabled
                // so one of them can be unticked.
                for (int i = 0; i < 7; i++) {
                    CheckBox checkBox = (CheckBox) view.findViewById(mWeekList[i]);
                    if (!checkBox.isChecked()) {
                        checkBox.setEnabled(false);
                    }
                }
                mNext.setEnabled(true);
            } else {
                // Example: 2 ticked fills train_customized_remain_days with 2 and 1, the days
                // still needed to reach 3, and keeps Next disabled; 3 or 4 ticked shows the
                // selected count and enables Next.
                if (count < 3) {
                    mRemainWeekHint.setText(getContext().getString(R.string.train_customized_remain_days, count, 3 - count));
                    mNext.setEnabled(false);
                } else if (count < 5) {
                    mRemainWeekHint.setText(getContext().getString(R.string.train_customized_selected_days, count));
                    mNext.setEnabled(true);
                }
                // Re-enabling every box undoes the lock set at 5 once a day has been unticked.
                for (int i = 0; i < 7; i++) {
                    CheckBox checkBox = (CheckBox) view.findViewById(mWeekList[i]);
                    checkBox.setEnabled(true);
                }
            }
        }
    }

    /**
     * Adds the preview with the response under PLAN_DATA and hides this fragment, found by the tag
     * "weekSelectedFragment". Because of addToBackStack, Back pops the preview and shows this
     * screen again. A detached fragment does nothing.
     */
    public void uploadSuccess(CustomizedTrainingPreviewDetailResponse response) {
        if (getActivity() != null) {
            FragmentManager mManager = ((TrainCustomizeTrainingPlanActivity) getActivity()).getManager();
            FragmentTransaction mTransaction = mManager.beginTransaction();
            TrainCustomizePlanPreviewFragment previewFragment = new TrainCustomizePlanPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(TrainCustomizePlanPreviewFragment.PLAN_DATA, response);
            previewFragment.setArguments(bundle);
            mTransaction.add(R.id.content_wrapper, previewFragment, "previewFragment");
            mTransaction.hide(mManager.findFragmentByTag("weekSelectedFragment"));
            mTransaction.addToBackStack(null);
            mTransaction.commit();
        }
    }

    public void uploadFailed(String msg) {
        ToastUtils.showShortToast(getContext(), msg);
    }
}
