/*
 * Shows a run or ride's distance, speed, elapsed time and calories in four text views, and
 * switches the shared layout to its ride section. The views are looked up in onActivityCreated,
 * and only after that is the optional IFragmentInitCallback told the fragment is ready.
 * setRunningData fills the views from a total time in milliseconds and a distance in meters, so it
 * may only be called after that signal.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.run.calculateUtil;

public class RunningAndRidingDataFragment extends BaseFragment {

    protected View mFragmentView = null;

    private TextView mTxtDistance;

    private TextView mTxtSpeed;

    private TextView mTxtTime;

    private TextView mTxtCalorie;

    /**
     * Set through setCallback before the activity is created; it is fired at the end of
     * onActivityCreated, once the text views exist, so the owner knows setRunningData is now safe
     * to call.
     */
    private IFragmentInitCallback mFragmentInitCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_running_data, null);

        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // initView must run before anything touches the text views, because setRunningData writes
        // to them without a null check.
        initView();
        bindListener();
        // The callback is optional; without one the owner gets no ready signal.
        if (null != mFragmentInitCallback){
            mFragmentInitCallback.onFragmentInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView() {
        mTxtDistance = (TextView) mFragmentView.findViewById(R.id.tv_kilo);
        mTxtSpeed = (TextView) mFragmentView.findViewById(R.id.tv_pace);
        mTxtTime = (TextView) mFragmentView.findViewById(R.id.tv_time);
        mTxtCalorie = (TextView) mFragmentView.findViewById(R.id.tv_calorie);
        // the layout is DataFragment's too: these four values take the place of its run values
        mFragmentView.findViewById(R.id.ll_run_value_data).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.ll_run_ride_data).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    /**
     * Takes the total elapsed time in milliseconds and the total distance in meters. It derives
     * seconds, speed and minutes from them and writes all four views on each call.
     */
    public void setRunningData(long sumTimer, long sumMeter) {
        // Truncates to whole seconds, so 1999 ms becomes 1 second for both the speed and the time
        // display.
        int sumSecond = (int) (sumTimer / 1000);
        double speed = 0.00;
        // Speed stays 0 for a zero elapsed time, which also avoids dividing by zero, and for 10 m
        // or less. For example, 600000 ms and 1500 m give 600 s and 2.5 meters per second.
        if (sumSecond > 0 && sumMeter > 10) {
            speed = (sumMeter * 1.0) / sumSecond;
        }
        mTxtSpeed.setText(SportUtils.toSpeed(speed));
        // When no user info is loaded, the calorie calculation receives a weight of 0.
        double weight =0;
        if(ShanPaoApplication.sUserInfo != null){
            weight = ShanPaoApplication.sUserInfo.getWeight();
        }
        // Floating-point minutes keep the fraction: 90000 ms becomes 1.5 minutes, not 1.
        double minTimer = sumTimer / 60000.0;
        mTxtCalorie.setText(String.valueOf(calculateUtil.CalcuCalorie(weight, minTimer, speed)));
        mTxtDistance.setText(SportUtils.toKM(sumMeter));
        String timer = SportUtils.toTimer(sumSecond);
        mTxtTime.setText(timer);
    }

    public void setCallback(IFragmentInitCallback callback){
        mFragmentInitCallback = callback;
    }
}
