/*
 * Shows the summary of one outdoor workout from a SportDetailResponse, including the user's avatar
 * and name, distance, time, speeds, calories, altitude, heart rates and device source. Each
 * disPlayMotionDetail call stores the response and renders it at once if the view exists;
 * otherwise onCreateView renders it after initView has bound the widgets. The view is inflated
 * once and reused on later onCreateView calls, and onDestroy unregisters the fragment from
 * EventBus when it is registered.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.motion.Adapter.SportMonthRecordAdapter;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

import de.greenrobot.event.EventBus;

public class FragmentOutdoorDetail extends BaseFragment implements View.OnClickListener {

    private ImageView user_icon;
    private TextView nickName;
    private CustomFontTextView calorie;
    private CustomFontTextView altitude;
    private CustomFontTextView distances;
    private CustomFontTextView average_speed;
    private CustomFontTextView fastest_speed;
    private CustomFontTextView slowest_speed;
    private CustomFontTextView time_use;
    private TextView finishTime;
    private CustomFontTextView mMaxHrTv;
    private CustomFontTextView mAvgHrTv;
    private TextView mDataSourceTv;

    /**
     * Kept even without a view so onCreateView can render it later.
     */
    private SportDetailResponse sportDetailResponse;


    private LayoutInflater inflater = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips inflation and rebinding, and the stored inflater stays
        // the one from the first call.
        if (layout_view != null) {
            return layout_view;
        }
        this.inflater = inflater;
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied.
        layout_view = inflater.inflate(R.layout.fragment_sport_detail, null);
        initView();
        initData();
        bindListener();
        if (sportDetailResponse != null) {
            disPlayMotionDetail(sportDetailResponse);
        }

        return layout_view;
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
    protected void initView() {
        distances = (CustomFontTextView) layout_view.findViewById(R.id.tv_distances);
        average_speed = (CustomFontTextView) layout_view.findViewById(R.id.tv_average_speed);
        fastest_speed = (CustomFontTextView) layout_view.findViewById(R.id.tv_fastest_speed);
        slowest_speed = (CustomFontTextView) layout_view.findViewById(R.id.tv_slowest_speed);
        nickName = (TextView) layout_view.findViewById(R.id.tv_nickname);
        time_use = (CustomFontTextView) layout_view.findViewById(R.id.tv_time_use);
        calorie = (CustomFontTextView) layout_view.findViewById(R.id.tv_calorie);
        altitude = (CustomFontTextView) layout_view.findViewById(R.id.tv_altitude);
        user_icon = (ImageView) layout_view.findViewById(R.id.img_user);
        finishTime = (TextView) layout_view.findViewById(R.id.tv_finish_time);
        mMaxHrTv = (CustomFontTextView) layout_view.findViewById(R.id.tv_max_hr);
        mAvgHrTv = (CustomFontTextView) layout_view.findViewById(R.id.tv_avg_hr);
        mDataSourceTv = (TextView) layout_view.findViewById(R.id.tv_data_source);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Acts only on the tv_rule id, opening the donation rule page through GoTo; any other id does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                GoTo.toWebShareActivity(context, Urls.getDonateRule());
                break;

        }

    }

    public void disPlayMotionDetail(SportDetailResponse detailResponse) {
        // Stored before the view check so an early call is rendered by onCreateView.
        this.sportDetailResponse = detailResponse;
        if (layout_view == null) {
            return;
        }
        if (sportDetailResponse != null) {
            String runmileage = SportUtils.toKM(sportDetailResponse.validDistance);
            // String concatenation turns the icon value into text before display11 loads it, with
            // the default avatar as fallback.
            DisplayUtil.display11(sportDetailResponse.userIcon + "", user_icon, R.drawable.ic_group_default_avatar);
            finishTime.setText(SportUtils.toDate0(sportDetailResponse.finishTime));

            distances.setText(runmileage);
            nickName.setText(sportDetailResponse.userName + "");
            time_use.setText(SportUtils.toTimer(sportDetailResponse.timeUse));


            average_speed.setText(SportUtils.toSpeed(sportDetailResponse.averageSpeed));
            // Fastest and slowest come straight from the response through toSpeed, whereas the
            // indoor screen derives them from kilometer splits.
            fastest_speed.setText(SportUtils.toSpeed(sportDetailResponse.fastestSpeed));
            slowest_speed.setText(SportUtils.toSpeed(sportDetailResponse.slowestSpeed));
            calorie.setText(sportDetailResponse.useCalorie + "");
            // Calorie and altitude are shown as their raw values, turned into text by
            // concatenation.
            altitude.setText(sportDetailResponse.altitude + "");

            // A heart rate of zero or below shows "--"; both values go through decimalFormat1.
            if (sportDetailResponse.maxHr > 0){
                mMaxHrTv.setText(SportUtils.decimalFormat1(sportDetailResponse.maxHr));
            }else{
                mMaxHrTv.setText("--");
            }

            if (sportDetailResponse.avgHr > 0){
                mAvgHrTv.setText(SportUtils.decimalFormat1(sportDetailResponse.avgHr));
            }else{
                mAvgHrTv.setText("--");
            }

            String dataSource = null;
            // The source label exists only for peripheral sysType values with a non-empty joined
            // name, prefixed by the motion_record_from_ string.
            if (SportMonthRecordAdapter.isPeripheral(sportDetailResponse.sysType)) {
                dataSource = SportMonthRecordAdapter.joinDataSource(sportDetailResponse.sysType, sportDetailResponse.pcType);
            }
            if (TextUtils.isEmpty(dataSource)){
                mDataSourceTv.setVisibility(View.GONE);
            }else {
                mDataSourceTv.setVisibility(View.VISIBLE);
                mDataSourceTv.setText(SportUtils.toString(R.string.motion_record_from_) + dataSource);
            }

        }
    }
}
