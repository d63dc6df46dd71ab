/*
 * Lets the user pick a daily sport target on a wheel and saves it when the hosting activity closes
 * after confirmation. The sport type argument sets the target type, the unit text and whether
 * values are step counts. The starting target comes from SportModel's cache or, when the cache
 * holds -1, from a network fetch; refreshUi then builds the wheel entries and selects the one
 * closest to it. Wheel moves update mCurrentValue, and onPause posts it only if it differs from
 * the starting value.
 */
package com.milelio.shanpao.ui.setting.target.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.BaseFragment;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.component.widget.wheelpicker.WheelPicker;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingGetResponse;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.setting.target.iinterface.TargetSettingConfirmCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运动目标设置
 */
public class DayTargetFragment extends BaseFragment {
    private WheelPicker<String> mWheelPicker;
    private String mSportUnit;
    private NetworkAnomalyLayout mAbNormalLayout;
    /**
     * -1 means nothing chosen yet; postValue refuses to send while it is negative.
     */
    private float mCurrentValue = -1;
    /**
     * The starting target as stored, which is 1000 times the shown value for non-step types;
     * postValue compares against it to skip unchanged targets.
     */
    private float mUncoveredValue = -1;
    private int mTargetType = -1;
    private boolean mIsStepType = false;

    public static DayTargetFragment create(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        DayTargetFragment dayTargetFragment = new DayTargetFragment();
        dayTargetFragment.setArguments(bundle);
        return dayTargetFragment;
    }

    @Override
    protected int getLayoutID() {
        if (getArguments() != null) {
            // Mapping from sport type to target type: 1, 3 and 6 give 2, 2 gives 3, 4 gives 1 and
            // marks step mode; other values leave -1. A missing key reads as 1.
            int sportType = getArguments().getInt("type", 1);
            mIsStepType = sportType == 4;
            switch (sportType) {
                case 1:
                case 3:
                case 6:
                    mTargetType = 2;
                    break;
                case 2:
                    mTargetType = 3;
                    break;
                case 4:
                    mTargetType = 1;
                    break;
                default:
                    break;
            }
            mSportUnit = mIsStepType ? AppUtils.getContext().getResources().getString(R.string.home_step_right) :
                    AppUtils.getContext().getResources().getString(R.string.lock_km);
        }
        return R.layout.fragment_sport_day_target;
    }

    @Override
    protected void initView(View contentView) {
        mAbNormalLayout = contentView.findViewById(R.id.netWorkAnomalyLayout);
        int color = AppUtils.getContext().getResources().getColor(R.color.skin_title_text);
        mWheelPicker = contentView.findViewById(R.id.wp);
        mWheelPicker.setCurtainColor(Color.TRANSPARENT);
        mWheelPicker.setCurtainBorderColor(Color.LTGRAY);
        mWheelPicker.setTextColor(color);
        mWheelPicker.setIndicatorTextColor(color);
        mWheelPicker.setSelectedItemTextColor(color);
        mWheelPicker.setTextSize(DimensionUtils.getPixelFromDp(18));
        mWheelPicker.setIndicatorTextSize(DimensionUtils.getPixelFromDp(14));
        mWheelPicker.setSelectedItemTextSize(DimensionUtils.getPixelFromDp(20));
        mWheelPicker.setHalfVisibleItemCount(3);
        mWheelPicker.setIndicatorText(AppUtils.getResources().getString(R.string.item_title_more_empty));
        mWheelPicker.setCyclic(false);
        mWheelPicker.setDataList(Collections.emptyList());
    }

    @Override
    protected void bindEvent() {
        mWheelPicker.setOnWheelChangeListener((item, position) -> {
            // mAdapterData stays null until refreshUi runs, so moves before data loads are
            // ignored.
            if (mAdapterData != null && (position >=0 && position < mAdapterData.size())){
                mCurrentValue = mAdapterData.get(position);
            }

        });
    }

    @Override
    public void onClick(View v) {

    }

    private List<Float> mAdapterData;



    private void refreshUi() {
        int unit = mIsStepType ? 2000 : 1;
        // Ranges: steps 2000 to 20000 in steps of 2000; type 3 from 4 to 80; type 2 and other
        // non-step types 1 to 50, where type 2 replaces the first entry with 1.61 labelled as one
        // mile.
        int max = mIsStepType ? 10 : mTargetType == 3 ? 80 : 50 * unit;
        int min = mIsStepType || mTargetType != 3 ? 1 : 4;
        mAdapterData = new ArrayList<>();
        List<String> data = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            if(i == 1 && mTargetType == 2){
                mAdapterData.add((float) 1.61);
                data.add(1.61 + mSportUnit + AppUtils.getResources().getString(R.string.one_mile));
            }else {
                mAdapterData.add(i * unit * 1f);
                data.add(String.valueOf(i * unit) + mSportUnit);
            }
        }
        mWheelPicker.setDataList(data);
        // Converts the stored target to a wheel index: steps divide by 2000, others by 1000, then
        // subtract min. Example: 5000 for type 2 gives 5 - 1 = 4, the entry 5; 8000 steps give 4 -
        // 1 = 3, the entry 8000; 1610 for type 2 gives 0.61, truncated to 0, the 1.61 entry.
        int dataByValue = (int) (mUncoveredValue / (mIsStepType ? unit  : (1000 / unit) ) - min);
        // Negative indexes fall to the first entry and too large ones to the last.
        dataByValue = dataByValue >= 0 ? Math.min(dataByValue, mAdapterData.size() - 1) : 0;
        mCurrentValue = mAdapterData.get(dataByValue);
        mWheelPicker.setCurrentPosition(dataByValue);
    }

    @Override
    protected void initData() {
        getTargetData();
    }

    private void getTargetData() {
        // -1 from the cache means no target is known for this type, so the network path is taken.
        if (SportModel.getInstance().getTargetByType(mTargetType) != -1) {
            mUncoveredValue = SportModel.getInstance().getTargetByType(mTargetType);
            refreshUi();
        } else {
            ProgressDialogUtils.showHUD(mContext, false);
            SportModel.getInstance().getSportTargetInfo(new ResCallBack<StepSettingGetResponse>() {

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    ProgressDialogUtils.closeHUD();
                    mAbNormalLayout.showNetworkAnomaly2(statusCode, 1, null);
                }

                @Override
                public void onSuccess(StepSettingGetResponse stepSettingGetResponse, String responseString) {
                    ProgressDialogUtils.closeHUD();
                    if (stepSettingGetResponse == null) {
                        return;
                    }
                    List<StepSettingGetResponse.StepSetting> list = stepSettingGetResponse.getList();
                    // Only the first entry whose type matches is used; if none matches, refreshUi
                    // never runs and the wheel stays empty.
                    for (StepSettingGetResponse.StepSetting settingTemp : list) {
                        if (settingTemp.getType() == mTargetType) {
                            mUncoveredValue = settingTemp.getType_value();
                            refreshUi();
                            break;
                        }
                    }
                }

                @Override
                public void onErrCode(String code, String msg) {
                    ProgressDialogUtils.closeHUD();
                }

            });
        }
    }

    private void postValue() {
        // Non-step values are scaled by 1000 back to the stored form, so the 1.61 entry is sent as
        // 1610; step counts are sent as they are.
        int value = (int) (mTargetType != 1 ? mCurrentValue * 1000 : mCurrentValue);
        if (mCurrentValue < 0 || mTargetType < 0 || value == (int) mUncoveredValue) {
            return;
        }
        SportModel.getInstance().postSportTargetInfo(mTargetType, value);
    }

    @Override
    public void onPause() {
        // Saves only for the visible fragment, when the activity implements the confirm callback
        // and is finishing, and then only if the user confirmed.
        if (getUserVisibleHint() && getActivity() instanceof TargetSettingConfirmCallback && getActivity().isFinishing()) {
            if (((TargetSettingConfirmCallback) getActivity()).isUserConfirmed()) {
                postValue();
            }
        }
        super.onPause();
    }
}
