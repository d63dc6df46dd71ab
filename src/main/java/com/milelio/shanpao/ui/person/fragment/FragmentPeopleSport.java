/*
 * Shows another user's sport statistics in a scrollable profile tab: summary totals and records
 * for running, steps, riding and training, plus a bar chart of one selected activity over one of
 * four week windows. Week navigation moves mPostion between 0 and 3. setTime turns that position
 * into a label and the request timestamp mNeedTime, then initDate posts a request for it. A
 * successful response is cached in mNetData, fills the summary views on the first response only,
 * and redraws the chart. The popup menu changes mChartStatus and redraws from the cached response
 * without a new request.
 */
package com.milelio.shanpao.ui.person.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.wheel.WindowUtil;
import com.milelio.shanpao.ui.NetworkAnomalyEvent;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.person.bean.GetMaxAndMin;
import com.milelio.shanpao.ui.person.bean.PeopleChartReq;
import com.milelio.shanpao.ui.person.bean.PeopleDetailRsp;
import com.milelio.shanpao.ui.person.bean.PeopleDetailSportRsp;
import com.milelio.shanpao.ui.person.svlutil.MyBarChart;
import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;
import com.milelio.shanpao.ui.person.svlutil.StringData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentPeopleSport extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer, View.OnClickListener {
    /**
     * Series selectors kept in mChartStatus; setChart uses them to pick the response list and unit
     * label, and passes them on to MyBarChart.setData.
     */
    public static final int TYEP_RUN = 0;
    public static final int TYEP_STEP = 1;
    public static final int TYEP_RADING = 2;
    public static final int TYEP_TRSINING = 3;

    private PopupWindow mPopupWindow;
    private PeopleDetailSportRsp mNetData;

    /**
     * These views are only looked up for non-visitor sessions, so for a visitor they stay null and
     * none of the methods that touch them get called.
     */
    private TextView mSport, mWalk, mRiding, mTraining, mChartName, mLastWeek, mNextWeek, mWeekTime, mUnit;
    private TextView mSportBaseOne, mWalkBaseOne, mRidingBaseOne, mTrainingBase;
    /**
     * Timestamp in seconds sent as the request time; it is always derived from last_week_time or
     * the current clock in setTime.
     */
    private long mNeedTime;
    private MyBarChart mChart;
    /**
     * Week window index, clamped to 0..3 by setTime; it starts at 2, the window that ends at
     * last_week_time.
     */
    private int mPostion = 2;
    private int mChartStatus = TYEP_RUN;
    private List<Integer> mDataList;
    /**
     * The one axis-range object that getChartNeedParam reuses and hands to the chart on every
     * redraw, together with mDataList.
     */
    private GetMaxAndMin mMaxAndMin;
    private View.OnClickListener mPopupListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The menu closes before the series changes, so its dismiss listener restores the
            // window alpha first.
            mPopupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.menu1) {
                mChartStatus = TYEP_RUN;
                mChartName.setText(R.string.motion_statis_run);
            } else if (id == R.id.menu2) {
                mChartStatus = TYEP_STEP;
                mChartName.setText(R.string.motion_statis_walk);
            } else if (id == R.id.menu3) {
                mChartStatus = TYEP_RADING;
                mChartName.setText(R.string.motion_statis_ride);
            } else if (id == R.id.menu4) {
                mChartStatus = TYEP_TRSINING;
                mChartName.setText(R.string.motion_statis_training);
            }
            // Redraws from the cached mNetData; no request is sent, so the week shown stays the
            // same.
            setChart();
        }
    };
    /**
     * Guards setChartData so the summary views are filled only from the first successful response,
     * not from later week changes.
     */
    private boolean mIsSetChartData = false;
    private long last_week_time;
    private long other_user_id;
    private View layout_view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The request callback and the popup both use getActivity(), so nothing is set up unless
        // the fragment is attached.
        if (isAdded()) {
            Bundle bundle = getArguments();
            // The id is read with getInt and widened to long, and initDate casts it back to int; a
            // missing argument gives 0.
            other_user_id = bundle.getInt(PeopleDetailsActivity.OTHER_ID, 0);
            layout_view = inflater.inflate(R.layout.fragment_people_detail_item4, container, false);

            // Visitors get the bare layout: no views are looked up, no listeners are bound and no
            // request is sent.
            if (!SPService.getUserService().isVisitor()) {
                initView();
                last_week_time = StringData.getLastWeekTime();
                // Starts at position 2's timestamp; setTime sets it again right away, then sends
                // the first request.
                mNeedTime = last_week_time;
                setTime();
                bindListener();
            }
        }

        return layout_view;
    }

    private void initView() {
        mSport = layout_view.findViewById(R.id.tv_sport);
        mSportBaseOne = layout_view.findViewById(R.id.tv_sport_one);
        mWalk = layout_view.findViewById(R.id.tv_walk);
        mWalkBaseOne = layout_view.findViewById(R.id.tv_walk_one);
        mRiding = layout_view.findViewById(R.id.tv_riding);
        mRidingBaseOne = layout_view.findViewById(R.id.tv_riding_one);
        mTraining = layout_view.findViewById(R.id.tv_training);
        mTrainingBase = layout_view.findViewById(R.id.tv_training_one);
        mChartName = layout_view.findViewById(R.id.tv_chart_name);
        mWeekTime = layout_view.findViewById(R.id.tv_time);
        mLastWeek = layout_view.findViewById(R.id.tv_last_week);
        mNextWeek = layout_view.findViewById(R.id.tv_next_week);
        mChart = layout_view.findViewById(R.id.barchart);
        mUnit = layout_view.findViewById(R.id.tv_unit);
    }

    private void bindListener() {
        mChartName.setOnClickListener(this);
        mLastWeek.setOnClickListener(this);
        mNextWeek.setOnClickListener(this);
    }

    /**
     * Week buttons only move the index; setTime clamps it and decides whether to reload.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chart_name:
                initPopupWindow();
                break;
            case R.id.tv_last_week:
                --mPostion;
                setTime();
                break;
            case R.id.tv_next_week:
                ++mPostion;
                setTime();
                break;
        }
    }

    /**
     * Offsets are in seconds (86400 per day) from last_week_time. Position 0 spans days -20 to
     * -14, position 1 spans -13 to -7, position 2 spans -6 to 0, and position 3 runs from day +1
     * up to now. Each window covers seven calendar days except the current one.
     */
    private void setTime() {
        // Going out of range only snaps the index back. For example, "next" at 3 makes 4, it is
        // reset to 3 and returns without recolouring or reloading.
        if (mPostion >= 4) {
            mPostion = 3;
        } else if (mPostion <= -1) {
            mPostion = 0;
        } else {
            switch (mPostion) {
                case 0:
                    // The muted colour on the "last week" button marks the oldest window, position
                    // 0; position 3 mutes "next week" in the same way.
                    mLastWeek.setTextColor(getActivity().getResources().getColor(R.color.im_custom_content_color));
                    mNextWeek.setTextColor(getActivity().getResources().getColor(R.color.people_blue));
                    mNeedTime = last_week_time - 1209600L;
                    String start_MOST = SportUtils.toDateMD3(last_week_time - 1728000L);
                    String end_MOST = SportUtils.toDateMD3(last_week_time - 1209600L);
                    mWeekTime.setText(SportUtils.format(R.string.time_time, start_MOST, end_MOST));
                    break;
                case 1:
                    mLastWeek.setTextColor(getActivity().getResources().getColor(R.color.people_blue));
                    mNextWeek.setTextColor(getActivity().getResources().getColor(R.color.people_blue));
                    String start_SMALL = SportUtils.toDateMD3(last_week_time - 1123200L);
                    String end_SMALL = SportUtils.toDateMD3(last_week_time - 604800);
                    mWeekTime.setText(SportUtils.format(R.string.time_time, start_SMALL, end_SMALL));
                    mNeedTime = last_week_time - 604800;
                    break;
                case 2:
                    mLastWeek.setTextColor(getActivity().getResources().getColor(R.color.people_blue));
                    mNextWeek.setTextColor(getActivity().getResources().getColor(R.color.people_blue));
                    String start_NORMAL = SportUtils.toDateMD3(last_week_time - 518400);
                    String end_NORMAL = SportUtils.toDateMD3(last_week_time);
                    mWeekTime.setText(SportUtils.format(R.string.time_time, start_NORMAL, end_NORMAL));
                    mNeedTime = last_week_time;
                    break;
                case 3:
                    mLastWeek.setTextColor(getActivity().getResources().getColor(R.color.people_blue));
                    mNextWeek.setTextColor(getActivity().getResources().getColor(R.color.im_custom_content_color));
                    String start_NOW = SportUtils.toDateMD3(last_week_time + 86400);
                    String end_NOW = SportUtils.toDateMD3(System.currentTimeMillis() / 1000);

                    // Right after the week boundary the current window is a single day, so only
                    // one date is shown instead of a range.
                    if (start_NOW.equals(end_NOW)) {
                        mWeekTime.setText(start_NOW);
                    } else {
                        mWeekTime.setText(SportUtils.format(R.string.time_time, start_NOW, end_NOW));
                    }
                    // The current window asks with the live clock, not a fixed offset.
                    mNeedTime = System.currentTimeMillis() / 1000;
                    break;
            }
            // Runs only for in-range positions, so every valid week change sends exactly one
            // request.
            initDate();
        }
    }

    @Override
    public View getScrollableView() {
        return layout_view;
    }

    private void initDate() {
        PeopleChartReq info = new PeopleChartReq();
        info.userId = UserInfo.get().getUser_id();
        info.userToken = UserInfo.get().getUser_token();
        info.time = mNeedTime;
        // The id is narrowed back to int for the request field.
        info.other_user_id = (int)other_user_id;
        Request.post(getActivity(), info, new ResCallBack<PeopleDetailSportRsp>() {
            @Override
            public void onFailure(int code, String errorResponse, Throwable throwable) {
                // Network failures go out on the EventBus for another component to handle; the
                // chart keeps its previous data.
                EventBus.getDefault().post(new NetworkAnomalyEvent(code, 1, errorResponse));

            }

            @Override
            public void onSuccess(PeopleDetailSportRsp result, String responseString) {
                // A null body is dropped, so mNetData keeps the last good response.
                if (result == null) {
                    return;
                }
                mNetData = result;
                setChartData();
                setChart();
            }

            @Override
            public void onErrCode(String error, String errorResponse) {
                Codes.Show(getActivity(), error);

            }
        });
    }

    /**
     * Fills the totals and records. Distances go through SportUtils.toKM, and times through
     * formatPeopleTime.
     */
    private void setChartData() {
        if (mIsSetChartData) {
            return;
        }
        mSport.setText(SportUtils.format(R.string.people_KM, SportUtils.toKM(mNetData.run_mileages)));
        mSportBaseOne.setText(SportUtils.format(R.string.people_KM, SportUtils.toKM(mNetData.run_longest_mileage)));

        // Counts under 10000 are shown as they are. Larger counts are divided by 10000 and rounded
        // to two decimals: 123456 gives 12.3456, Math.round(1234.56) = 1235, shown as 12.35 with
        // the people_step2 text.
        if (mNetData.step_numbers < 10000) {
            mWalk.setText(SportUtils.format(R.string.people_step, mNetData.step_numbers));
        } else {
            float local_float_step = ((float) mNetData.step_numbers) / 10000;
            mWalk.setText(SportUtils.format(R.string.people_step2, (Float) (Math.round(local_float_step * 100) / 100f)));
        }

        if (mNetData.step_longest_numbers < 10000) {
            mWalkBaseOne.setText(SportUtils.format(R.string.people_step, mNetData.step_longest_numbers));
        } else {
            float local_float_sep = ((float) mNetData.step_longest_numbers) / 10000;
            mWalkBaseOne.setText(SportUtils.format(R.string.people_step2, (Float) (Math.round(local_float_sep * 100) / 100f)));
        }

        mRiding.setText(SportUtils.format(R.string.people_KM, SportUtils.toKM(mNetData.riding_mileages)));
        mRidingBaseOne.setText(SportUtils.format(R.string.people_KM, SportUtils.toKM(mNetData.riding_longest_mileages)));

        mTraining.setText(SportUtils.formatPeopleTime(mNetData.use_time));
        mTrainingBase.setText(SportUtils.formatPeopleTime(mNetData.training_maxtime));

        mIsSetChartData = true;
    }

    /**
     * The popup is built once and reused. Its dismiss listener is set again on every show, so the
     * window alpha is always restored.
     */
    private void initPopupWindow() {
        if (mPopupWindow == null) {
            final View popupwindowcontent = LayoutInflater.from(getActivity()).inflate(R.layout.people_popwindow, null);

            popupwindowcontent.findViewById(R.id.menu1).setOnClickListener(mPopupListener);
            popupwindowcontent.findViewById(R.id.menu2).setOnClickListener(mPopupListener);
            popupwindowcontent.findViewById(R.id.menu3).setOnClickListener(mPopupListener);
            popupwindowcontent.findViewById(R.id.menu4).setOnClickListener(mPopupListener);

            // The last argument makes the popup focusable. Together with the transparent
            // background and outside touch, a tap outside closes it.
            mPopupWindow = new PopupWindow(popupwindowcontent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
            mPopupWindow.setBackgroundDrawable(drawable);
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window while the menu is open; onDismiss puts alpha back to 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        int[] location = new int[2];
        mChartName.getLocationInWindow(location);
        // x is 30 px right of the chart name. y is moved up by the popup height, 60 dp and another
        // 300 px, so the menu opens above the label.
        mPopupWindow.showAtLocation(layout_view, Gravity.NO_GRAVITY,
                location[0] + 30,
                location[1] - mPopupWindow.getHeight() - WindowUtil.dip2px(60f) - 300
        );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setChart() {
        // Called from the network callback, which can arrive after the fragment is detached;
        // getString would need a context then.
        if (!isAdded()) {
            return;
        }
        // The unit label is set before the data check, so it follows the selected series even
        // before any response arrives.
        mUnit.setText(getString(mChartStatus == TYEP_TRSINING ? R.string.time_tady
                : mChartStatus == TYEP_STEP ? R.string.step_tady : R.string.km_tady));
        if (mNetData == null) {
            return;
        }
        GetMaxAndMin chartData = null;
        switch (mChartStatus) {
            case TYEP_RUN:
                chartData = getChartNeedParam(mNetData.run.lastValue, TYEP_RUN);
                mUnit.setText(getString(R.string.km_tady));
                break;
            case TYEP_STEP:
                chartData = getChartNeedParam(mNetData.step.lastValue, TYEP_STEP);
                mUnit.setText(getString(R.string.step_tady));
                break;
            case TYEP_RADING:
                chartData = getChartNeedParam(mNetData.riding.lastValue, TYEP_RADING);
                mUnit.setText(getString(R.string.km_tady));
                break;
            case TYEP_TRSINING:
                chartData = getChartNeedParam(mNetData.train.lastValue, TYEP_TRSINING);
                mUnit.setText(getString(R.string.time_tady));
                break;
        }
        // The chart receives the shared mMaxAndMin, whose list is the shared mDataList, so the
        // next call to getChartNeedParam changes what the chart holds.
        mChart.setData(chartData, mChartStatus);
    }

    /**
     * Builds the y-axis range for one series: integer min and max with a step, so that max = min +
     * 3 × step.
     */
    private GetMaxAndMin getChartNeedParam(List<PeopleDetailRsp.PeopleDetailItem> contents, int type) {
        if (mMaxAndMin == null) {
            mMaxAndMin = new GetMaxAndMin();
        }
        if (mDataList == null) {
            mDataList = new ArrayList<Integer>();
        }
        // The list is reused across calls, so it is cleared before this series is copied in.
        mDataList.clear();

        // Training values are scaled by 60. The range is recomputed after each added value, so the
        // result reflects the whole list once the loop ends. With an empty list the method returns
        // mMaxAndMin unchanged.
        if (mChartStatus == TYEP_TRSINING) { // 时间
            for (int i = 0; i < contents.size(); i++) {
                mDataList.add(contents.get(i).value);
                mMaxAndMin.list = mDataList;
                int max = Collections.max(mDataList);
                int min = Collections.min(mDataList);
                int _max = (int) Math.ceil(max / 60.0);
                int _min = min / 60;

                int _difference;
                // Worked example: values {90, 400}. ceil(400/60) = 7 and 90/60 = 1, a span of 6,
                // so step = ceil(6/3) = 2 and max = 7; stored as min 60, max 420, step 120. For
                // {0, 200} the span is 4, which is under 6, so max becomes 6 and step 2, giving 0,
                // 360, 120.
                if (_max - _min < 6) {
                    _max = _min + 6;
                    _difference = 2;
                } else {
                    _difference = (int) Math.ceil((_max - _min) / 3f);
                    _max = _min + _difference * 3;
                }

                mMaxAndMin.max = _max * 60;
                mMaxAndMin.min = _min * 60;
                mMaxAndMin.difference = _difference * 60;
            }
            return mMaxAndMin;
        }

        for (int i = 0; i < contents.size(); i++) {
            mDataList.add(contents.get(i).value);
        }

        // Collections.max and min throw NoSuchElementException on an empty list, so this path
        // needs at least one value.
        mMaxAndMin.list = mDataList;
        int max = Collections.max(mDataList);
        int min = Collections.min(mDataList);
        int _max;
        int _min;

        int _difference = 1;
        // A series whose largest value is 0 still gets a 0..3000 axis with a step of 1000, so the
        // chart always has a non-zero range.
        if (max == 0) {
            _min = min;
            _max = 3;
        } else {
            _max = (int) Math.ceil(max / 1000.0);
            _min = min / 1000;
            // Worked example: values {2500, 9800}. ceil(9.8) = 10 and 2500/1000 = 2, a span of 8,
            // so step = ceil(8/3) = 3 and max = 2 + 9 = 11; stored as min 2000, max 11000, step
            // 3000. A span under 3 is widened to exactly 3 with a step of 1.
            if (_max - _min < 3) {
                _max = _min + 3;
                _difference = 1;
            } else {
                _difference = (int) Math.ceil((_max - _min) / 3f);
                _max = _min + _difference * 3;
            }
        }
        mMaxAndMin.max = _max * 1000;
        mMaxAndMin.min = _min * 1000;
        mMaxAndMin.difference = _difference * 1000;

        return mMaxAndMin;
    }
}
