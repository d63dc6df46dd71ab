/*
 * Shows one day's schedule in a ListView with an edit/save button below it. init inflates the
 * layout and wires the button so that it switches a static edit state between 0 and 1. When the
 * state goes back to 0, the adapter's selected items are passed to the activity. setDayContentData
 * loads a day's list, shows the button only for a non-empty list on or after today, and re-sizes
 * the ListView. setListViewHeight gives the ListView a fixed height equal to the sum of its items'
 * heights. setActivity must be called before the user saves with a selection.
 */
package com.milelio.shanpao.ui.motion.newcalendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.live.chatroom.utils.CommonUtil;
import com.milelio.shanpao.ui.motion.newcalendar.activity.MotionCalendarActivity;
import com.milelio.shanpao.ui.motion.newcalendar.bean.MotionCalendarScheduleBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarValueLayout extends LinearLayout {
    MotionCalendarActivity activity;
    public ListView mListView;
    public ScheduleAdapter mAdapter;
    List<MotionCalendarScheduleBean> calendarContentList = new ArrayList<>();
    public TextView tv_save;
    //记录当前是否在对课表进行增删改
    public static int CALENDAR_EDIT_STATE = 0;
    /**
     * Matches the button visibility set in setDayContentData.
     */
    public boolean IS_EDIT_BUTTON_SHOW = false;

    public CalendarValueLayout(Context context) {
        this(context, null);
    }

    public CalendarValueLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context context;
    public CalendarValueLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before this.context is assigned, which is why it uses getContext().
        init();
        this.context = context;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setActivity(MotionCalendarActivity activity) {
        this.activity = activity;
    }

    private void init() {
        CALENDAR_EDIT_STATE = 0;
        inflate(getContext(), R.layout.layout_motion_calendar_vlaue, this);
        mListView = (ListView) findViewById(R.id.lv_listview);
        tv_save = (TextView) findViewById(R.id.tv_save);
        mAdapter = new ScheduleAdapter(getContext(), calendarContentList);
        mListView.setAdapter(mAdapter);
        // The list is still empty here: 0 items give a total of 0 and max(0, -1) dividers, so the
        // height is 0.
        setListViewHeight(mListView);
        mAdapter.notifyDataSetChanged();

        tv_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 to 1 enters edit mode and clears old selections; 1 to 0 leaves it and hands
                // any non-empty selection to the activity.
                if (CALENDAR_EDIT_STATE==0) {
                    tv_save.setText("保存");
                    CALENDAR_EDIT_STATE = 1;
                    setListViewHeight(mListView);
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.selectList==null||mAdapter.selectList.size()==0) {

                    }else {
                        mAdapter.selectList.clear();
                    }
                } else if (CALENDAR_EDIT_STATE==1) {
                    tv_save.setText("编辑");
                    CALENDAR_EDIT_STATE = 0;
                    setListViewHeight(mListView);
                    if (mAdapter.selectList==null||mAdapter.selectList.size()==0) {

                    }else {
                        activity.updateScheduleList(mAdapter.selectList);
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each item is measured with measure(0, 0), which is an UNSPECIFIED spec. An item that throws
     * counts as 100dp. Example: 3 items of 120px with a 2px divider give 360 + 2 * 2 = 364.
     */
    public void setListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        if (null == listView){
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (null == listAdapter) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = null;

            try {
                listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            } catch (Exception e) {
                totalHeight+= CommonUtil.dip2px(getContext(),100);
            }

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * selectedDay and today are compared as plain longs, so both must use the same unit. When they
     * are equal, the plan flag is set for a non-empty list and the button is shown.
     */
    public void setDayContentData(List<MotionCalendarScheduleBean> calendarDayBeans, long selectedDay, long today) {
        mAdapter.setList(calendarDayBeans, selectedDay);
        // The field now refers to the same list just given to the adapter through setList.
        this.calendarContentList = calendarDayBeans;
        setListViewHeight(mListView);
        mAdapter.toRunPlan = !(calendarDayBeans == null || calendarDayBeans.size() == 0) &&selectedDay >= today;
        //如果选中的日期为今天之后的，则可以对课表进行修改

        if (calendarDayBeans == null || calendarDayBeans.size() == 0 || selectedDay < today) {
            tv_save.setVisibility(GONE);
            IS_EDIT_BUTTON_SHOW = false;
        } else {
            tv_save.setVisibility(VISIBLE);
            IS_EDIT_BUTTON_SHOW = true;
        }
        mAdapter.notifyDataSetChanged();
    }


}
