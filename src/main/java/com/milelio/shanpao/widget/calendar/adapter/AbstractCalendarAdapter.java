package com.milelio.shanpao.widget.calendar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.bean.DayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 周视图与月视图格子adapter的基类：持有一页的日期数据和当前选中的位置
 * 子类须有 (Context, CalendarConfiguration) 构造方法，CalendarConfiguration 以反射创建它们
 */
public abstract class AbstractCalendarAdapter extends BaseAdapter {

    protected Context mContext;
    protected CalendarConfiguration mCalendarConfiguration;
    protected List<DayBean> mData = new ArrayList<>();
    /** 选中的位置，-1 为没有选中 */
    protected int mSelection = -1;

    public AbstractCalendarAdapter(Context context, @NonNull CalendarConfiguration calendarConfiguration) {
        mContext = context;
        mCalendarConfiguration = calendarConfiguration;
    }

    public List<DayBean> getData() {
        return mData;
    }

    public void setData(List<DayBean> data) {
        mData = data == null ? new ArrayList<DayBean>() : data;
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelection(int selection) {
        mSelection = selection;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
