/*
 * Shows a bottom dialog of five numeric wheels (year, month, day, hour, minute) and reads the
 * chosen values back. Construction builds the dialog once in init, sizing the year and hour wheels
 * from ranges that must be stored before init runs, then hides wheels according to the mode. One
 * shared Calendar c supplies the starting values, resizes the day wheel when year or month
 * scrolling stops, builds the millisecond result in getTime and applies one in setTime. Button
 * handlers are attached only by setCallBack, and both buttons close the dialog before calling
 * back.
 */
package com.milelio.shanpao.common.ui.wheels;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;

import java.util.Calendar;

public class Item_Time {
    
    /**
     * Mode values choose which wheels the constructors hide; MODE_ALL hides none. Hidden wheels
     * still keep a position and still feed getTime.
     */
    public static final int MODE_ALL = 0;
    public static final int MODE_YM = 1;
    public static final int MODE_YMD = 2;
    public static final int MODE_HM = 3;
    private Context context;
    private Dialog dialog;
    private WheelView year, month, day, hour, minute;
    private TextView cancel, sure;
    /**
     * Shared scratch calendar: it holds the construction time at first and is then overwritten by
     * scroll handling, getMaxDayOfMonth, getTime and setTime.
     */
    private Calendar c = Calendar.getInstance();
    private Item_Address.CallBack mCallBack;
    private int mode = 0;
    /**
     * A bound of 0 means unset; init replaces minYear with the current year and maxYear with the
     * current year plus ten.
     */
    private int minYear, maxYear;
    /**
     * The hour wheel shows minHour..maxHour, so an index on it is the hour minus minHour.
     */
    private int minHour = 0, maxHour = 23;
    
    /**
     * Attached only to the year and month wheels, so the day wheel is rebuilt whenever one of
     * those stops; scrolling the day wheel itself does nothing here.
     */
    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }
        
        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + minYear;
            int n_month = month.getCurrentItem() + 1;
            int n_day = day.getCurrentItem() + 1;
            c.set(Calendar.YEAR, n_year);
            // Day is set to 1 before the month so that an earlier day such as 31 cannot roll a
            // short month like February over into March when the calendar recomputes.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, n_month - 1);
            // Example: year 2024 and month 2 give len 29, so the day wheel becomes 1..29.
            int len = getMaxDayOfMonth(c);
            day.setAdapter(new NumericWheelAdapter(1, len, ""));
            // A selected day past the new length, such as 31 after switching to April, is clamped
            // to the last day; smaller selections keep their index.
            if (n_day > len) {
                day.setCurrentItem(len - 1);
            }
        }
    };
    
    public Item_Time(Context context) {
        this.context = context;
        init();
    }
    
    /**
     * Ranges are stored before init so the year wheel is built from them; bounds of 0 fall back to
     * the defaults in init.
     */
    public Item_Time(Context context, int mode, int min, int max) {
        this.mode = mode;
        this.context = context;
        setYearRange(min, max);
        init();
        if (mode == MODE_YMD) {
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
        } else if (mode == MODE_YM) {
            day.setVisibility(View.GONE);
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
        } else if (mode == MODE_HM) {
            year.setVisibility(View.GONE);
            month.setVisibility(View.GONE);
            day.setVisibility(View.GONE);
        }
    }
    
    /**
     * Here min and max set the hour range instead of the year range, and the whole body runs only
     * when type is 1.
     */
    public Item_Time(Context context, int mode, int type, int min, int max) {
        if (type == 1) {
            this.mode = mode;
            this.context = context;
            setHourRange(min, max);
            init();
            if (mode == MODE_YMD) {
                hour.setVisibility(View.GONE);
                minute.setVisibility(View.GONE);
            } else if (mode == MODE_YM) {
                day.setVisibility(View.GONE);
                hour.setVisibility(View.GONE);
                minute.setVisibility(View.GONE);
            } else if (mode == MODE_HM) {
                year.setVisibility(View.GONE);
                month.setVisibility(View.GONE);
                day.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Read by init when building the year wheel and by getYear, getTime and setTime to convert
     * between wheel index and year.
     */
    public void setYearRange(int min, int max) {
        minYear = min;
        maxYear = max;
    }
    
    public void setHourRange(int min, int max) {
        minHour = min;
        maxHour = max;
    }
    
    /**
     * Passes 0 for both year bounds, so the year wheel spans the current year to ten years ahead.
     */
    public Item_Time(Context context, int mode) {
        this(context, mode, 0, 0);
    }
    
    private int curYear, curMonth, curDay, curHour;
    
    /**
     * Returns at once if the dialog exists, so the wheels are built only once per instance.
     */
    private void init() {
        if (dialog != null) {
            return;
        }
        dialog = DialogUtils.getBottomDialog(context, R.layout.shanpaogroup_date);
        cancel = (TextView) dialog.findViewById(R.id.cancel);
        sure = (TextView) dialog.findViewById(R.id.sure);
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;
        curDay = c.get(Calendar.DAY_OF_MONTH);
        curHour = c.get(Calendar.HOUR_OF_DAY);
        
        year = (WheelView) dialog.findViewById(R.id.year);
        if (minYear == 0) {
            minYear = curYear;
        }
        if (maxYear == 0) {
            maxYear = curYear + 10;
        }
        year.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        year.setLabel(SportUtils.toString(R.string.year));
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);
        
        month = (WheelView) dialog.findViewById(R.id.month);
        month.setAdapter(new NumericWheelAdapter(1, 12, ""));
        month.setLabel(SportUtils.toString(R.string.month));
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);
        
        day = (WheelView) dialog.findViewById(R.id.day);
        // The day wheel is sized for the current month; this call also moves c to that month's
        // last day, which is why the current values were read first.
        day.setAdapter(new NumericWheelAdapter(1, getMaxDayOfMonth(c), ""));
        day.setLabel(SportUtils.toString(R.string.day));
        day.setCyclic(false);
        
        hour = (WheelView) dialog.findViewById(R.id.hour);
        hour.setAdapter(new NumericWheelAdapter(minHour, maxHour, ""));
        hour.setLabel(SportUtils.toString(R.string.hour));
        hour.setCyclic(false);
        
        minute = (WheelView) dialog.findViewById(R.id.minute);
        minute.setAdapter(new NumericWheelAdapter(0, 59, ""));
        minute.setLabel(SportUtils.toString(R.string.minute));
        minute.setCyclic(false);
        
        // The year starts at index 0, meaning minYear, while month and day start at today and
        // minute at 0.
        year.setCurrentItem(0);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDay - 1);
        // Index 0 is minHour, so the hour is offset by minHour to match the wheel label.
        hour.setCurrentItem(curHour - minHour);
        minute.setCurrentItem(0);
    }
    
    /**
     * Moves c to the first of its month, forward one month, then back one day, and returns that
     * day. Example: 15 February 2024 becomes 1 February, then 1 March, then 29 February, giving
     * 29. c is left on that last day.
     */
    private int getMaxDayOfMonth(Calendar c) {
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DATE, 1 - dayOfMonth);
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DATE, -1);
        return c.get(Calendar.DAY_OF_MONTH);
    }
    
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
    
    /**
     * Builds the result from all five wheels whatever the mode; seconds and milliseconds keep
     * whatever values c already held.
     */
    public long getTime() {
        int n_year = year.getCurrentItem() + minYear;
        int n_month = month.getCurrentItem() + 1;
        int n_day = day.getCurrentItem() + 1;
        int n_hour = hour.getCurrentItem() + minHour;
        int n_minute = minute.getCurrentItem();
        c.set(Calendar.YEAR, n_year);
        c.set(Calendar.MONTH, n_month - 1);
        c.set(Calendar.DAY_OF_MONTH, n_day);
        c.set(Calendar.HOUR_OF_DAY, n_hour);
        c.set(Calendar.MINUTE, n_minute);
        return c.getTimeInMillis();
    }
    
    /**
     * Wheel indexes start at 0, so day and month add 1 while year and hour add their lower bounds.
     */
    public int getDay() {
        return day.getCurrentItem() + 1;
    }
    
    public int getMonth() {
        return month.getCurrentItem() + 1;
    }
    
    public int getYear() {
        return year.getCurrentItem() + minYear;
    }
    
    public int getHour() {
        return hour.getCurrentItem() + minHour;
    }
    
    public int getMinte() {
        return minute.getCurrentItem();
    }
    
    public void setTime(long milliseconds) {
        c.setTimeInMillis(milliseconds);
        int cYear = c.get(Calendar.YEAR);
        int cMonth = c.get(Calendar.MONTH) + 1;
        int cDay = c.get(Calendar.DAY_OF_MONTH);
        int cHour = c.get(Calendar.HOUR_OF_DAY);
        int cMinute = c.get(Calendar.MINUTE);
        // Expects a year within minYear..maxYear; otherwise the index falls outside the wheel. The
        // day wheel is resized to the length of the month being set.
        year.setCurrentItem(cYear - minYear);
        month.setCurrentItem(cMonth - 1);
        // getMaxDayOfMonth moves c here, which leaves the result unaffected because every field
        // was read above.
        day.setAdapter(new NumericWheelAdapter(1, getMaxDayOfMonth(c), ""));
        day.setCurrentItem(cDay - 1);
        hour.setCurrentItem(cHour - minHour);
        minute.setCurrentItem(cMinute);
    }
    
    public Dialog getDialog() {
        return dialog;
    }
    
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    
    /**
     * Click handling is attached only here, so until this is called neither button responds.
     */
    public void setCallBack(Item_Address.CallBack callBack) {
        this.mCallBack = callBack;
        sure.setOnClickListener(click);
        cancel.setOnClickListener(click);
    }
    
    public TextView getLeftTxt() {
        return this.cancel;
    }
    
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons dismiss first and then notify; with no callback set they only dismiss.
            int id = v.getId();
            switch (id) {
            case R.id.cancel:
                dismiss();
                if (mCallBack != null) {
                    mCallBack.cancel();
                }
                break;
            case R.id.sure:
                dismiss();
                if (mCallBack != null) {
                    mCallBack.sure();
                }
                break;
            default:
                break;
            }
        }
    };
}
