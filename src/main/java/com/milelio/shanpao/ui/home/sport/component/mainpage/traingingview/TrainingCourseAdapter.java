/*
 * Pages a week calendar, Sunday to Saturday, one week per ViewPager page. setData takes course
 * dates and lesson times in seconds and converts them to milliseconds. It derives the first and
 * last week shown, and so the page count, then moves the pager to the current week. Each page tags
 * its seven day cells with their midnight time. It styles each day by whether a lesson falls on
 * it, whether that lesson is finished, whether the day is today, and whether it lies in the course
 * range. A tap on a day selects it and reports the matching lesson index, or -1 for none, to the
 * listener. In diet mode, days outside the course range stay clickable, and the report comes from
 * the selection step itself.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class TrainingCourseAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Week bounds in milliseconds, both week starts: minTime is the first page's Sunday midnight,
     * and maxTime is the Sunday just after the last page. Both stay 0 until setData gets a
     * non-empty lesson list.
     */
    private long maxTime;
    private long minTime;

    private TrainingCourseDayView.OnTrainingCourseDaySelectLintener mLintener;
    private int page_count = 1;
    private int txtRes[] = {R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday, R.id.tv_thursday,
            R.id.tv_friday, R.id.tv_saturday};

    private int titleRes[] = {R.id.calendar_sunday,R.id.calendar_monday,R.id.calendar_tuesday,R.id.calendar_wednesday,R.id.calendar_thursday,R.id.calendar_friday,
            R.id.calendar_saturday};
    private int decorationRes[] = {R.id.iv_sunday, R.id.iv_monday, R.id.iv_tuesday, R.id.iv_wednesday, R.id.iv_thursday,
            R.id.iv_friday, R.id.iv_saturday};
    private int wrapperRes[] = {R.id.sunday_wrapper, R.id.monday_wrapper, R.id.tuesday_wrapper, R.id.wednesday_wrapper,
            R.id.thursday_wrapper, R.id.friday_wrapper, R.id.saturday_wrapper};
    /**
     * Course start and end in milliseconds. In normal mode, days outside this range are greyed and
     * cannot be clicked.
     */
    private long mStartTime;
    private long mEndTime;
    private long mCurrentTime;
    private TrainCourseInfo mInfo;
    /**
     * Midnight of the selected day; a cell is drawn as selected only when its tag equals this
     * exactly.
     */
    private long mSelectTime;
    private LinearLayout mSelectLineLayout;

    private boolean isDietCalender = false;


    public void setIsDietCalender(boolean isDietCalender) {
        this.isDietCalender = isDietCalender;
    }

    private Context mContext;
    /**
     * One week in milliseconds, 604,800,000.
     */
    private static final long WEEK_TIME = 7 *24* 60 * 60 * 1000l;

    public TrainingCourseAdapter(Context context,ViewPager viewPager)
    {
        mContext = context;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Defaults the selection to today's midnight, and mCurrentTime to the start of this week,
        // which setData uses to pick the initial page.
        mSelectTime = calendar.getTimeInMillis();
        mCurrentTime = getWeekStartTime(System.currentTimeMillis(),calendar);
        mViewPager = viewPager;
    }

    private LinkedList<View> recycledViews = new LinkedList<>();

    public void setLintener(TrainingCourseDayView.OnTrainingCourseDaySelectLintener lintener) {
        mLintener = lintener;
        if(mLintener != null) {
            // Reports the current selection at once, so a listener set late still learns the
            // selected day.
            notify(getLesson(mSelectTime),mSelectTime);
        }
    }

    public void setData(TrainCourseInfo info)
    {
        mInfo = info;
        if(mInfo != null && info.list != null && !info.list.isEmpty())
        {
            List<TrainCourseInfo.LessonInfo> l = info.list;
            long minT = info.startDate;
            long maxT = info.endDate;
            mStartTime = info.startDate * 1000L;
            mEndTime = info.endDate * 1000L;
            if (!isDietCalender) {
                // In normal mode the range is stretched to include today, so the current week
                // always has a page; diet mode starts at the course start.
                minT = Math.min(System.currentTimeMillis(), minT * 1000);
            } else {
                minT = minT * 1000;
            }
            maxT = Math.max(System.currentTimeMillis(), maxT * 1000);
            Calendar calendar = Calendar.getInstance();
            minT = getWeekStartTime(minT, calendar);
            maxT = getWeekStartTime(maxT, calendar) + WEEK_TIME;

            SLog.d("CALEN", "set minTime:" + minT + "\nset maxTime:" + maxT);
            maxTime = maxT;
            minTime = minT;
            // Rounds to the nearest whole week, so a span an hour off whole weeks still counts
            // right. Sundays three weeks apart give (3W + W/2) / W = 3 pages.
            page_count = (int) ((maxTime - minTime + WEEK_TIME / 2) / WEEK_TIME);
            long cureentTime = getWeekStartTime(mCurrentTime, calendar);
            final int index = (int)((cureentTime - minT + WEEK_TIME / 2) / WEEK_TIME);
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted so the page change runs after this method has called notifyDataSetChanged and
            // the pager has taken the new page count.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(index, false);
                }
            });
        } else {
            page_count = 1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Diet mode never selects a day before the course start. Normal mode always reselects
        // today, and a null info in diet mode keeps the old selection.
        if (isDietCalender) {
            if (info != null) {
                mSelectTime = Math.max(calendar.getTimeInMillis(), info.startDate*1000L);
            }
        } else {
            mSelectTime = calendar.getTimeInMillis();
        }
        notifyDataSetChanged();
    }

    /**
     * Moves time back to midnight of the Sunday of its week: DAY_OF_WEEK is 1 for Sunday, so a
     * Wednesday (4) goes back 3 days. The passed calendar is reused and left changed.
     */
    private long getWeekStartTime(long time, Calendar calendar)
    {
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DAY_OF_MONTH,-dayOfWeek);
        return calendar.getTimeInMillis();
    }

    /**
     * Fills the seven cells of one page from the Sunday startTime. Later styling steps override
     * earlier ones: today's text color replaces the greyed color, and a finished lesson replaces
     * the day number with the done icon.
     */
    private void initView(long startTime,View root) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        for (int j = 0; j < 7; j++) {
            TextView txt = (TextView) root.findViewById(txtRes[j]);
            TextView tv_title = (TextView) root.findViewById(titleRes[j]);
            ImageView iv = (ImageView) root.findViewById(decorationRes[j]);
            LinearLayout wrapper = (LinearLayout) root.findViewById(wrapperRes[j]);
            // Each page is freshly inflated, so this is the layout's own weekday title, kept for
            // all days except today.
            String titleStr = tv_title.getText().toString();
            if(calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))
            {
                SLog.d("CALEN", "calendar day of year:" + calendar.get(Calendar.DAY_OF_YEAR) +
                        "\ntoday day of year:" + today.get(Calendar.DAY_OF_YEAR));
                tv_title.setText("今天");
            } else {
                tv_title.setText(titleStr);
            }
            txt.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            long viewTime = calendar.getTimeInMillis();
            // Both the number and its wrapper carry the day's midnight time; onClick reads it from
            // the wrapper.
            txt.setTag(viewTime);
            wrapper.setTag(viewTime);
            if (hasTraining(viewTime)) {
                iv.setVisibility(View.INVISIBLE);
                setTrainingView(txt);
            } else {
                if (isDietCalender) {
                    iv.setVisibility(View.INVISIBLE);
                    setNoTrainingView(txt);
                } else {
                    if (viewTime < mStartTime || viewTime > mEndTime) {
                        iv.setVisibility(View.INVISIBLE);
                        setUnenableView(txt);
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                        setNoTrainingView(txt);
                    }
                }
            }
            if (viewTime == mSelectTime) {
                setSelectView(wrapper);
            }
            if(calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))
            {
                setTodayView(txt);
            }
            if (hasFinishedTraining(viewTime)) {
                setFinishedView(txt);
            }
            // Out-of-range days in normal mode get no click listener, so only enabled cells can
            // change the selection.
            if (!isDietCalender &&(viewTime < mStartTime || viewTime > mEndTime)) {
                wrapper.setEnabled(false);
            } else {
                wrapper.setOnClickListener(this);
            }
            calendar.add(Calendar.DAY_OF_MONTH,1);
        }
    }

    private void setSelectView(LinearLayout wrapper) {
        // Child 2 of a day wrapper is taken to be the selection marker. The wrapper is remembered
        // so the next tap can hide its marker.
        ImageView iv = (ImageView) wrapper.getChildAt(2);
        iv.setVisibility(View.VISIBLE);
        mSelectLineLayout = wrapper;
        // In diet mode this also runs when a page draws the selected day, so the listener hears of
        // the selection on rendering as well as on a tap.
        if (isDietCalender) {
            notify(getLesson(mSelectTime), mSelectTime);
        }
    }

    private void setTrainingView(TextView txt) {
        txt.setBackgroundResource(R.drawable.shape_circle_green);
    }

    private void setNoTrainingView(TextView txt) {
        txt.setBackgroundColor(0);
    }

    private void setUnenableView(TextView txt) {
        txt.setTextColor(mContext.getResources().getColor(R.color.train_hit_color_font));
    }

    private void setTodayView(TextView txt) {
        txt.setTextColor(mContext.getResources().getColor(R.color.train_primary_color_font));
    }
    private void setFinishedView(TextView txt){
        txt.setText("");
        txt.setBackgroundResource(R.drawable.train_fit_icon_done);
    }

    /**
     * True when any lesson on the same day of year has status 0, which the code treats as
     * finished.
     */
    private boolean hasFinishedTraining(long time) {
        if(mInfo != null && mInfo.list != null && mInfo.list.size() != 0) {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(time);
            Calendar c2 = Calendar.getInstance();
            List<TrainCourseInfo.LessonInfo> ls = mInfo.list;
            for (int i = 0; i < ls.size(); i++) {
                TrainCourseInfo.LessonInfo info = ls.get(i);
                if (info != null) {
                    c2.setTimeInMillis(info.lesson_time *1000L);
                    if (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
                        //已经完成
                        if (info.status == 0) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean hasTraining(long time) {
        return getLesson(time) >= 0;
    }

    /**
     * Returns the index of the first lesson on the same day of year as time, or -1 when there is
     * no list or no match.
     */
    private int getLesson(long time) {
        SLog.d("CALEN", "getLesson time:" + time);
        if(mInfo != null && mInfo.list != null && mInfo.list.size() != 0) {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(time);
            Calendar c2 = Calendar.getInstance();
            List<TrainCourseInfo.LessonInfo> ls = mInfo.list;
            for (int i = 0; i < ls.size(); i++) {
                TrainCourseInfo.LessonInfo info = ls.get(i);
                if (info != null) {
                    c2.setTimeInMillis(info.lesson_time *1000L);
                    if (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR))
                        return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * True when time2 lies in the 24 hours starting at time1, for example a lesson at 09:00
     * against the selected day's midnight.
     */
    private boolean isEqDay(long time1, long time2) {
        return time2 - time1 >= 0 && time2 - time1 < 24 * 60 * 60 * 1000;
    }

    @Override
    public int getCount() {
        return page_count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * The removed page goes into recycledViews, but instantiateItem inflates a new page every
     * time.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.training_course_day_pager,null);
        container.addView(root);
        // Until setData has set a week range, pages stay as the bare layout with no dates filled
        // in.
        if (minTime > 0) {
            Calendar pageStart = Calendar.getInstance();
            pageStart.setTimeInMillis(minTime);
            pageStart.add(Calendar.DAY_OF_MONTH, position * 7);
            initView(pageStart.getTimeInMillis(), root);
        }
        return root;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and rebuild every page on notifyDataSetChanged, so new data and
        // selection restyle all weeks.
        return POSITION_NONE;
    }

    ViewPager mViewPager;

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Long) {
            if (v instanceof LinearLayout) {
                LinearLayout wrapper = (LinearLayout) v;
                long time = (Long) tag;
                // The old marker is hidden before the new one is shown, so only one day looks
                // selected. Normal mode reports here, and diet mode reports inside setSelectView.
                mSelectTime = time;
                if (mSelectLineLayout != null) {
                    mSelectLineLayout.getChildAt(2).setVisibility(View.INVISIBLE);
                }
                setSelectView(wrapper);
                if (!isDietCalender) {
                    notify(getLesson(mSelectTime), mSelectTime);
                }
            }
        }
    }

    private void notify(int i,long mSelectTime) {
        if (mLintener != null) {
            if (i < 0) {
                // With no lesson, the listener gets a null info and index -1, and isToday is true
                // when now falls within the selected day. Otherwise it compares the selected day
                // with the lesson's time.
                mLintener.onSelect(null, isEqDay(mSelectTime, System.currentTimeMillis()), i, mSelectTime);
            } else {
                TrainCourseInfo.LessonInfo info = mInfo.list.get(i);
                mLintener.onSelect(info, isEqDay(mSelectTime, info.lesson_time * 1000L), i, mSelectTime);
            }
        }
    }

    /**
     * Sunday midnight of the given page's week. Before the range is set, this counts from the
     * epoch.
     */
    public long getCurrentTime(int page)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minTime);
        calendar.add(Calendar.DAY_OF_MONTH, page * 7);
        return calendar.getTimeInMillis();
    }

    /**
     * Inflates a throwaway page and measures it at the given width with no height limit, returning
     * the natural height of one week row.
     */
    public int getHight(int widthMeasureSpec) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.training_course_day_pager,null);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        root.measure(widthMeasureSpec,heightMeasureSpec);
        return root.getMeasuredHeight();
    }
}
