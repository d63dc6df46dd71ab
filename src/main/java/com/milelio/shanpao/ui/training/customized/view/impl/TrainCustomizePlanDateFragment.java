/*
 * Second step of plan setup: the user picks a start date from a wheel of every day from today to
 * the last day of next month. initData builds the display strings and picks the first one. The
 * wheel listener tracks the selected string. On next, that string is parsed back into a calendar
 * at midnight and its epoch seconds go to TrainCustomizeTrainingPlanActivity. The activity's
 * come-from value then decides whether the week fragment is pushed (0) or the settings are
 * uploaded at once (1).
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.wheelpicker.WheelPicker;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrainCustomizePlanDateFragment extends BaseFragment {

    private WheelPicker<String> datePicker;

    /**
     * Year, month and day, each followed by its Chinese unit character, then the weekday name. The
     * next handler splits on those characters, so the pattern and the parser must change together.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA);

    private List<String> mShowedData = new ArrayList<>();

    private String mCurrentValue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.train_customize_training_date, container, false);
        initView(view);
        // Called after initView because initData fills datePicker, which initView has just found.
        initData();
        return view;
    }

    private void initView(View view) {
        TextView mNext = (TextView) view.findViewById(R.id.next);
        datePicker = (WheelPicker<String>) view.findViewById(R.id.date_picker);
        datePicker.setCurtainColor(Color.TRANSPARENT);
        datePicker.setCurtainBorderColor(0xFFCCCCCC);
        datePicker.setTextColor(getResources().getColor(R.color.train_normal_color_font));
        datePicker.setIndicatorTextColor(getResources().getColor(R.color.train_normal_color_font));
        datePicker.setSelectedItemTextColor(getResources().getColor(R.color.train_primary_color_font));
        datePicker.setTextSize(DimensionUtils.getPixelFromDp(15.0F));
        datePicker.setIndicatorTextSize(DimensionUtils.getPixelFromDp(15.0F));
        datePicker.setSelectedItemTextSize(DimensionUtils.getPixelFromDp(21.0F));
        datePicker.setHalfVisibleItemCount(4);
        datePicker.setIndicatorText(AppUtils.getResources().getString(R.string.item_title_more_empty));
        datePicker.setCyclic(false);
        // Starts empty until initData supplies the real list.
        datePicker.setDataList(Collections.<String>emptyList());
        mNext.setOnClickListener(v -> {
            // The day is the text between 月 and 日, the month is between 年 and 月, and the year is
            // before 年. Leading zeros such as "05" still parse.
            String mDay = mCurrentValue.split("日")[0].split("月")[1];
            String mMonth = mCurrentValue.split("月")[0].split("年")[1];
            String mYear = mCurrentValue.split("年")[0];
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.valueOf(mYear));
            // Calendar months count from 0, so month 5 in the text becomes index 4.
            calendar.set(Calendar.MONTH, Integer.valueOf(mMonth) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(mDay));
            //  将时间转换为当天,0 点0 分,0 秒
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            if (getActivity() != null && getActivity() instanceof TrainCustomizeTrainingPlanActivity) {
                ((TrainCustomizeTrainingPlanActivity) getActivity()).collectStartDate(calendar.getTimeInMillis() / 1000);
                if (((TrainCustomizeTrainingPlanActivity) getActivity()).getComefrom() == 0) {
                    // 进入选择星期界面
                    FragmentManager mManager = ((TrainCustomizeTrainingPlanActivity) getActivity()).getManager();
                    FragmentTransaction mTransaction = mManager.beginTransaction();
                    TrainCustomizePlanWeekFragment dateFragment = new TrainCustomizePlanWeekFragment();
                    mTransaction.add(R.id.content_wrapper, dateFragment, "weekSelectedFragment");
                    mTransaction.hide(mManager.findFragmentByTag("dateSelectedFragment"));
                    mTransaction.addToBackStack(null);
                    mTransaction.commit();
                } else if (((TrainCustomizeTrainingPlanActivity) getActivity()).getComefrom() == 1) {
                    ((TrainCustomizeTrainingPlanActivity) getActivity()).uploadSettings(0);
                }
            }
        });
        datePicker.setOnWheelChangeListener((item, position) -> {
            // Bounds-checked, so a position outside the list leaves the previous selection
            // unchanged.
            if (mShowedData != null && position >= 0 && position < mShowedData.size()) {
                mCurrentValue = mShowedData.get(position);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        beginCalendar.setTime(new Date());
        //  将起始时间转换为当天
        beginCalendar.set(Calendar.HOUR, 0);
        beginCalendar.set(Calendar.MINUTE, 0);
        beginCalendar.set(Calendar.SECOND, 0);
        //  将结束时间设定为下个月的最后一天
        endCalendar.set(Calendar.YEAR, beginCalendar.get(Calendar.YEAR));
        // Calendar is lenient here: month + 2 with day 0 rolls back to the last day of month + 1.
        // If the current month index is m, this gives the last day of month m + 1.
        endCalendar.set(Calendar.MONTH, beginCalendar.get(Calendar.MONTH) + 2);
        endCalendar.set(Calendar.DAY_OF_MONTH, 0);
        endCalendar.set(Calendar.HOUR, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        // Whole days, rounded to the nearest day. The loop is inclusive, so 40 days apart gives 41
        // entries starting today.
        Long intervalDay = Math.round((endCalendar.getTimeInMillis() - beginCalendar.getTimeInMillis()) / (double) (1000 * 60 * 60 * 24));
        for (int i = 0; i <= intervalDay; i++) {
            String tempDate = dateFormat.format(beginCalendar.getTime());
            mShowedData.add(tempDate);
            // Steps forward one full day in milliseconds, so each entry is the next calendar date.
            beginCalendar.add(Calendar.MILLISECOND, 1000 * 60 * 60 * 24);
        }
        datePicker.setDataList(mShowedData);
        // Selects the first entry, today, so the next button works even if the wheel is never
        // turned.
        mCurrentValue = mShowedData.get(0);
    }

    @Override
    protected void bindListener() {

    }
}
