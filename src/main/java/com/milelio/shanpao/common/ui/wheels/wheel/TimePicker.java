package com.milelio.shanpao.common.ui.wheels.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import datetime.DateTime;

/**
 * Date picker of three wheels (year, month, day), set to today at first. Whenever a wheel comes to
 * rest the chosen date is handed to the TimePickerListener; the day wheel always holds the days of
 * the chosen month.
 */
public class TimePicker extends BaseLayout {

    /** The year wheel runs from this year over this many years. */
    private static final int YEARS = 10;

    private WheelView mWheelYear;
    private WheelView mWheelMonth;
    private WheelView mWheelDay;
    private ArrayWheelAdapter mAdapterDay;
    private int mFirstYear;
    private TimePickerListener mTimePickerListener;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePicker(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.time_picker_layout;
    }

    @Override
    protected void onInit() {
        super.onInit();
        mWheelYear = (WheelView) findViewById(R.id.year);
        mWheelMonth = (WheelView) findViewById(R.id.month);
        mWheelDay = (WheelView) findViewById(R.id.day);

        Calendar today = Calendar.getInstance();
        mFirstYear = today.get(Calendar.YEAR);
        List<String> years = new ArrayList<String>();
        for (int i = 0; i < YEARS; i++) {
            years.add((mFirstYear + i) + "年");
        }
        List<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        mWheelYear.setAdapter(new ArrayWheelAdapter(years));
        mWheelMonth.setAdapter(new ArrayWheelAdapter(months));
        mAdapterDay = new ArrayWheelAdapter(dayList(today));
        mWheelDay.setAdapter(mAdapterDay);
        mWheelMonth.select(today.get(Calendar.MONTH));
        mWheelDay.select(today.get(Calendar.DAY_OF_MONTH) - 1);

        ScrollableView.ScrollListener listener = new ScrollableView.ScrollListener() {
            @Override
            public void onScrollEnd(View v) {
                if (v != mWheelDay) {
                    mAdapterDay.data = dayList(getSelectedDate(1));
                    mAdapterDay.notifyChanged();
                }
                if (mTimePickerListener != null) {
                    mTimePickerListener.onPick(new DateTime(getSelectedDate(mWheelDay.getCurrentItemIndex() + 1).getTimeInMillis()));
                }
            }
        };
        mWheelYear.setScrollListener(listener);
        mWheelMonth.setScrollListener(listener);
        mWheelDay.setScrollListener(listener);
    }

    private Calendar getSelectedDate(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mFirstYear + mWheelYear.getCurrentItemIndex(), mWheelMonth.getCurrentItemIndex(), 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private static List<String> dayList(Calendar month) {
        List<String> days = new ArrayList<String>();
        for (int i = 1; i <= month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(i + "日");
        }
        return days;
    }

    public void setTimePickerListener(TimePickerListener listener) {
        this.mTimePickerListener = listener;
    }

    public interface TimePickerListener {
        void onPick(DateTime time);
    }
}
