/*
 * Shows four fragment pages in a ViewPager and keeps a row of header tabs in step with them.
 * Tapping a tab sets the pager's current item, and every page change restyles the tabs through
 * refreshTabTitle and logs an analytics event. The static helpers turn a seconds timestamp, or a
 * year and week pair, into the Monday or Sunday of a Monday-based week, formatted as a
 * year-month-day string. statistics and statistics2 walk a record list in order and fold
 * consecutive records that share a week number into one weekly summary. They then pair every
 * record with the summary of its week.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.StepRecord;
import com.milelio.shanpao.ui.motion.bean.RunWeekBean;
import com.milelio.shanpao.ui.motion.bean.SportBean;
import com.milelio.shanpao.ui.motion.bean.SportWeekBean;
import com.milelio.shanpao.ui.motion.bean.StepWeekBean;
import com.milelio.shanpao.ui.motion.bean.WalkWeekBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportRecordActivity2 extends BaseFragmentActivity implements View.OnClickListener {
    // 类型
    // 0 户外  1 室内  2 骑行
    public static final int SPORT_TYPE_OUTDOOR = 0;
    /**
     * Only the outdoor value matches a pager index. The pager holds walk at 1, indoor at 2 and
     * cycling at 3, so refreshTabTitle and onClick use the literals 1, 2 and 3 for those pages
     * instead of these constants.
     */
    public static final int SPORT_TYPE_INDOOR = 1;
    public static final int SPORT_TYPE_CYCLING = 2;
    private ViewPager viewPager;
    private RelativeLayout layout_outdoor;
    private RelativeLayout layout_walk;
    private RelativeLayout layout_indoor;
    private RelativeLayout layout_cycling;
    private ImageView imageView_outdoor;
    private ImageView imageView_walk;
    private ImageView imageView_indoor;
    private ImageView imageView_cycling;
    private ImageView back;
    /**
     * Divider views. Each case of refreshTabTitle shows or hides them, so which ones are visible
     * depends only on the selected tab.
     */
    private RelativeLayout lineone, linetwo, linethree;
    /**
     * Page order here is the index used by refreshTabTitle, onClick and the originalIndex extra: 0
     * outdoor, 1 walk, 2 indoor, 3 cycling.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData and bindListener dereference the views that initView looks up,
        // so neither can run first.
        super.onCreate(savedInstanceState);
        // context is an inherited field. It has to be set before initData, because refreshTabTitle
        // passes it to Analy.onEvent.
        context = this;
        setContentView(R.layout.activity_sportrecord);
        initView();
        initData();
        bindListener();
    }

    protected void initView() {
        back = findViewById(R.id.imageView_back);
        imageView_outdoor = findViewById(R.id.imageView_outdoor);
        imageView_indoor = findViewById(R.id.imageView_indoor);
        imageView_cycling = findViewById(R.id.imageView_cycling);
        imageView_walk = findViewById(R.id.imageView_walk);
        layout_outdoor = findViewById(R.id.layout_outdoor);
        layout_indoor = findViewById(R.id.layout_indoor);
        layout_cycling = findViewById(R.id.layout_cycling);
        layout_walk = findViewById(R.id.layout_walk);
        lineone = findViewById(R.id.lineone);
        linetwo = findViewById(R.id.linetwo);
        linethree = findViewById(R.id.linethree);
        viewPager = findViewById(R.id.viewpage);
    }

    protected void initData() {
        fragmentList = new ArrayList<Fragment>();
        FragmentOutdoor ourdoorFragment = new FragmentOutdoor();
        FragmentWalk walkFragment = new FragmentWalk();
        FragmentIndoor indoorFragment = new FragmentIndoor();
        FragmentCycling cyclingFragment = new FragmentCycling();
        fragmentList.add(ourdoorFragment);
        fragmentList.add(walkFragment);
        fragmentList.add(indoorFragment);
        fragmentList.add(cyclingFragment);
        // The adapter and fragmentList share the same list object, so the pager page count is the
        // list size, which is 4.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A caller can open a given page by passing originalIndex. The default of -1 leaves the
        // pager on page 0.
        int index = getIntent().getIntExtra("originalIndex", -1);
        if (getIntent() != null && -1 != index) {
            // The page change listener is not registered yet, so setCurrentItem below will not
            // call refreshTabTitle; it has to be called here to style the tabs for the requested
            // page.
            refreshTabTitle(index);
            viewPager.setCurrentItem(index);
        }
        // The listener is registered last, so the tab restyling and analytics in onPageSelected
        // cover user swipes and onClick, not the initial selection.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    // 点击事件绑定
    protected void bindListener() {
        back.setOnClickListener(this);
        layout_outdoor.setOnClickListener(this);
        layout_indoor.setOnClickListener(this);
        layout_cycling.setOnClickListener(this);
        layout_walk.setOnClickListener(this);
    }

    /**
     * destroyItem is overridden with an empty body and does not call super, so the fragment of a
     * page that scrolls out of range is never detached. All four pages keep their views once
     * created.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        // 不销毁页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int index) {
            return list.get(index);
        }
    }

    /**
     * Only onPageSelected does work. Each selection, whether from a swipe or from setCurrentItem
     * in onClick, re-runs refreshTabTitle for the new index.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int index) {
            refreshTabTitle(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    // 页面顺序: 0 户外  1 步行  2 室内  3 骑行
    private void refreshTabTitle(int index) {
        // Each case selects one tab image and background, sets the other three to their normal
        // state, sets the three dividers to a fixed pattern and logs one Analy event. An index
        // outside 0 to 3 leaves everything unchanged.
        switch (index) {
            case SPORT_TYPE_OUTDOOR:
                Analy.onEvent(context, "outdoorRecord");
                imageView_outdoor.setImageResource(R.drawable.outdoor_selected);
                imageView_indoor.setImageResource(R.drawable.indoor_normal);
                imageView_cycling.setImageResource(R.drawable.cycling_normal);
                imageView_walk.setImageResource(R.drawable.walk_normal);
                layout_outdoor.setBackgroundResource(R.color.sportlist_title);
                layout_indoor.setBackgroundResource(R.color.sportlist_item_bg);
                layout_cycling.setBackgroundResource(R.color.sportlist_item_bg);
                layout_walk.setBackgroundResource(R.color.sportlist_item_bg);
                lineone.setVisibility(View.INVISIBLE);
                linetwo.setVisibility(View.VISIBLE);
                linethree.setVisibility(View.VISIBLE);
                break;
            // Literal 2 is the indoor page. SPORT_TYPE_INDOOR is 1, which is the walk page in this
            // pager.
            case 2:
                Analy.onEvent(context, "indoorRecord");
                imageView_outdoor.setImageResource(R.drawable.outdoor_normal);
                imageView_indoor.setImageResource(R.drawable.indoor_selected);
                imageView_cycling.setImageResource(R.drawable.cycling_normal);
                imageView_walk.setImageResource(R.drawable.walk_normal);
                layout_outdoor.setBackgroundResource(R.color.sportlist_item_bg);
                layout_indoor.setBackgroundResource(R.color.sportlist_title);
                layout_cycling.setBackgroundResource(R.color.sportlist_item_bg);
                layout_walk.setBackgroundResource(R.color.sportlist_item_bg);
                lineone.setVisibility(View.VISIBLE);
                linetwo.setVisibility(View.INVISIBLE);
                linethree.setVisibility(View.INVISIBLE);
                break;
            case 3:
                Analy.onEvent(context, "ridingRecord");
                imageView_outdoor.setImageResource(R.drawable.outdoor_normal);
                imageView_indoor.setImageResource(R.drawable.indoor_normal);
                imageView_cycling.setImageResource(R.drawable.cycling_selected);
                imageView_walk.setImageResource(R.drawable.walk_normal);
                layout_outdoor.setBackgroundResource(R.color.sportlist_item_bg);
                layout_indoor.setBackgroundResource(R.color.sportlist_item_bg);
                layout_cycling.setBackgroundResource(R.color.sportlist_title);
                layout_walk.setBackgroundResource(R.color.sportlist_item_bg);
                lineone.setVisibility(View.VISIBLE);
                linetwo.setVisibility(View.VISIBLE);
                linethree.setVisibility(View.INVISIBLE);
                break;
            case 1:
                Analy.onEvent(context, "stepRecord");
                imageView_outdoor.setImageResource(R.drawable.outdoor_normal);
                imageView_indoor.setImageResource(R.drawable.indoor_normal);
                imageView_cycling.setImageResource(R.drawable.cycling_normal);
                imageView_walk.setImageResource(R.drawable.walk_selected);
                layout_outdoor.setBackgroundResource(R.color.sportlist_item_bg);
                layout_indoor.setBackgroundResource(R.color.sportlist_item_bg);
                layout_cycling.setBackgroundResource(R.color.sportlist_item_bg);
                layout_walk.setBackgroundResource(R.color.sportlist_title);
                lineone.setVisibility(View.INVISIBLE);
                linetwo.setVisibility(View.INVISIBLE);
                linethree.setVisibility(View.VISIBLE);
                break;
            // Any other index changes no view and logs no event.
            default:
                break;
        }
    }


    /**
     * Parses a string in the form year.month.day-hour:minute:second and returns its WEEK_OF_YEAR
     * minus one, so the first week of the year gives 0. The first day of the week is not set here,
     * so the calendar's default for the current locale applies.
     */
    public static int getWeek(String sdate) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");
        try {
            // On a ParseException the stack trace is printed and date stays null.
            date = sdf.parse(sdate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The minus one makes the count zero-based, which is the numbering the year and week
        // overloads of getFirstDayOfWeek and getLastDayOfWeek accept.
        int week = c.get(Calendar.WEEK_OF_YEAR) - 1;
        return week;
    }

    //    根据本地time查找时间所属周的开始时间
    public static String getFirstDayOfWeek(int time) {
        // 初始化时间
        Date date = new Date(time * 1000L);
        // time is in seconds. The 1000L literal makes the product a long, so a present-day value
        // near 1.7 billion seconds does not overflow int when turned into milliseconds.
        Calendar calendar = Calendar.getInstance();
        // Monday-based weeks make the year and WEEK_OF_YEAR read below agree with the week that
        // getFirstDayOfWeek(Date) snaps to.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        int yearNum = calendar.get(Calendar.YEAR);
        // Here the week number is one-based. The addDays step below subtracts one, unlike the year
        // and week overload.
        int weekNum = calendar.get(Calendar.WEEK_OF_YEAR);
        // 初始化该年1月1日
        Calendar c = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays at the current clock time.
        // The output format drops it, so this does not affect the result.
        c.set(Calendar.YEAR, yearNum);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DATE, 1);
        Calendar cal = (Calendar) c.clone();
        // WEEK_OF_YEAR counts from 1 and uses Monday-based weeks. Adding 7 * (weekNum
        // - 1) days to 1 January lands in that week. For weekNum 3 it adds 14 days, giving 15
        // January, and the result snaps to that week's Monday.
        int addDays = 7 * (weekNum - 1);
        cal.add(Calendar.DATE, addDays);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // Snapping to Monday makes the result independent of which weekday 1 January falls on.
        String firstDayOfWeek = sdf.format(getFirstDayOfWeek(cal.getTime()));
        return firstDayOfWeek;
    }

    //    查找日期所属周的周一(以周一为一周的开始)
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        // Without a Monday first day, the locale default may start weeks on Sunday. A Sunday would
        // then snap forward to the next day's Monday instead of back to the Monday six days
        // earlier.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // Setting DAY_OF_WEEK to the first day moves the date back to the Monday of its own week,
        // keeping the time of day.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTime();
    }

    //    根据第几年上第几周查找时间所属周的开始时间
    public static String getFirstDayOfWeek(int yearNum, int weekNum) {
        // 初始化该年1月1日
        Calendar c = Calendar.getInstance();
        // Unlike the timestamp overload, weekNum is used without subtracting one, so it expects
        // the zero-based week that getWeek returns. For weekNum 2 it adds 14 days, landing on 15
        // January, then snaps to that week's Monday.
        c.set(Calendar.YEAR, yearNum);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DATE, 1);
        Calendar cal = (Calendar) c.clone();
        int addDays = 7 * weekNum;
        cal.add(Calendar.DATE, addDays);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String firstDayOfWeek = sdf.format(getFirstDayOfWeek(cal.getTime()));
        return firstDayOfWeek;
    }

    //    根据本地time查找时间所属周的结束时间
    public static String getLastDayOfWeek(int time) {
        // 初始化时间
        Date date = new Date(time * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        int yearNum = calendar.get(Calendar.YEAR);
        int weekNum = calendar.get(Calendar.WEEK_OF_YEAR);
        // 初始化该年1月1日
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, yearNum);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DATE, 1);
        Calendar cal = (Calendar) c.clone();
        // Same one-based offset as in getFirstDayOfWeek(int), so the two strings describe the same
        // Monday-to-Sunday week.
        int addDays = 7 * (weekNum - 1);
        cal.add(Calendar.DATE, addDays);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The landed date is moved to the Sunday of its Monday-based week, not to a fixed offset
        // from 1 January.
        String lastDayOfWeek = sdf.format(getLastDayOfWeek(cal.getTime()));
        return lastDayOfWeek;
    }

    //    查找日期所属周的周日(以周一为一周的开始)
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // MONDAY is 2, so 2 + 6 gives 8, which is outside the 1 to 7 day range. The lenient
        // calendar counts it as 6 days after the week's first day, which gives the Sunday of the
        // same Monday-based week.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        return c.getTime();
    }

    //    根据第几年上第几周查找时间所属周的结束时间
    public static String getLastDayOfWeek(int yearNum, int weekNum) {
        // 初始化该年1月1日
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, yearNum);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DATE, 1);
        Calendar cal = (Calendar) c.clone();
        // Zero-based week, matching getFirstDayOfWeek(int, int), so both ends of the range come
        // from the same landed date.
        int addDays = 7 * weekNum;
        cal.add(Calendar.DATE, addDays);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String lastDayOfWeek = sdf.format(getLastDayOfWeek(cal.getTime()));
        return lastDayOfWeek;
    }

    /**
     * 统计一周时间里的跑步情况
     */
//    对运动数据进行统计计算
    public static List<SportWeekBean> statistics(List<SportBean> list) {
        // The returned list has one entry per input record, in input order. An empty input returns
        // an empty list.
        List<SportWeekBean> sportWeekBeanList = new ArrayList<SportWeekBean>();
        List<RunWeekBean> runWeekBeanList = new ArrayList<RunWeekBean>();
        RunWeekBean runWeekBean = null;
        // num counts every record in the current week group, including ones that add nothing to
        // the totals. It is the divisor for the group's summed average speed.
        int i = 0;
        int num = 0;
        // Grouping compares each record only with the current group, so records of one week must
        // be adjacent. If a week number reappears later, it opens a second summary for that week.
        for (i = 0; i < list.size(); i++) {
            SportBean sportBean = list.get(i);
            // getFinish_time is passed to the seconds-based overloads, so the range strings come
            // from the record's finish timestamp, not from its week number.
            String start_time = getFirstDayOfWeek(sportBean.getFinish_time());
            String finish_time = getLastDayOfWeek(sportBean.getFinish_time());
            // The first record opens a group with num 0. It falls straight into the same-week
            // branch, which counts it, so num is 1 after it.
            if (i == 0) {
                // 下面同一周的分支会再计数一次
                num = 0;
                runWeekBean = new RunWeekBean();
                runWeekBean.setWeek(sportBean.getWeek());
                runWeekBean.setFinish_time(finish_time);
                runWeekBean.setStart_time(start_time);
            }
            // Only the week number is compared, not the year, so the same week number in different
            // years joins one group when adjacent.
            if (sportBean.getWeek() == runWeekBean.getWeek()) {
                num = num + 1;
                runWeekBean.setStart_time(start_time);
                runWeekBean.setFinish_time(finish_time);
                // 下面是计算逻辑
                // 本地记录及状态为3、5的记录不计入
                if (!sportBean.isLocale()
                        && sportBean.getStatus() != 3
                        && sportBean.getStatus() != 5) {

                    // Records that are local, or that have status 3 or 5, still increase num and
                    // refresh the range strings but add nothing to time, distance or speed.
                    runWeekBean.setTime_use(runWeekBean.getTime_use()
                            + sportBean.getTime_use());
                    // With integer division, /10*10 rounds each record down to a multiple of ten
                    // before summing: 1237 becomes 1230. The distance field below adds the
                    // unrounded value.
                    runWeekBean.setValid_distance(runWeekBean.getValid_distance()
                            + sportBean.getValid_distance() / 10 * 10);
                    runWeekBean.setDistance(runWeekBean.getDistance()
                            + sportBean.getValid_distance());
                    // Speeds are summed per record here. The sum becomes a mean only when the
                    // group closes, by dividing by num.
                    runWeekBean.setAverage_speed(runWeekBean
                            .getAverage_speed()
                            + sportBean.getAverage_speed());
                }
                // The last record has no following record to close its group, so the group is
                // averaged and stored here.
                if (i == list.size() - 1) {
                    runWeekBean.setAverage_speed(runWeekBean.getAverage_speed() / num);
                    runWeekBeanList.add(runWeekBean);
                }
            } else if (sportBean.getWeek() != runWeekBean.getWeek()) {
                // A week change closes the previous group: its speed sum becomes a mean and it is
                // stored before a new group starts.
                runWeekBean.setAverage_speed(runWeekBean.getAverage_speed() / num);
                runWeekBeanList.add(runWeekBean);
                // num restarts at 1 because the current record is the first member of the new
                // group.
                num = 1;
                runWeekBean = new RunWeekBean();
                runWeekBean.setWeek(sportBean.getWeek());
                runWeekBean.setFinish_time(finish_time);
                runWeekBean.setStart_time(start_time);
                // 下面是计算逻辑
                if (!sportBean.isLocale()
                        && sportBean.getStatus() != 3
                        && sportBean.getStatus() != 5) {
                    runWeekBean.setTime_use(runWeekBean.getTime_use()
                            + sportBean.getTime_use());
                    runWeekBean.setValid_distance(runWeekBean.getValid_distance()
                            + sportBean.getValid_distance() / 10 * 10);
                    runWeekBean.setDistance(runWeekBean.getDistance()
                            + sportBean.getValid_distance());
                    runWeekBean.setAverage_speed(runWeekBean
                            .getAverage_speed()
                            + sportBean.getAverage_speed());
                }
                // Handles a last record that starts its own week: that one-record group is closed
                // at once, with the speed divided by 1.
                if (i == list.size() - 1) {
                    runWeekBean.setAverage_speed(runWeekBean.getAverage_speed() / num);
                    runWeekBeanList.add(runWeekBean);
                }

            }
        }
        // Second pass: each record gets the summary whose week matches. If several summaries share
        // a week, the last one in the list wins.
        for (SportBean sportBean : list) {
            SportWeekBean sportWeekBean = new SportWeekBean();
            sportWeekBean.setSportBean(sportBean);
            for (RunWeekBean runWeekBean2 : runWeekBeanList) {
                if (sportBean.getWeek() == runWeekBean2.getWeek()) {
                    sportWeekBean.setRunWeekBean(runWeekBean2);
                }
            }
            sportWeekBeanList.add(sportWeekBean);
        }
        return sportWeekBeanList;
    }


    /**
     * 统计一周时间里的步行情况
     */
//    对运动数据进行统计计算,这个为行走记录请求结果
    public static List<WalkWeekBean> statistics2(List<StepRecord> list) {
        // Same two-pass shape as statistics, for step records. Here the week ranges come from each
        // record's own year and week, not from a timestamp.
        List<WalkWeekBean> walkWeekBeanList = new ArrayList<WalkWeekBean>();
        List<StepWeekBean> stepWeekBeanList = new ArrayList<StepWeekBean>();
        StepWeekBean weekBean = null;
        // 用户体重、身高、性别
        double mWeight = ShanPaoApplication.sUserInfo.getWeight();
        // Weight, height and sex come from shared static user info and are read once. They feed
        // the calorie estimate for every record.
        double mHeight = ShanPaoApplication.sUserInfo.getHeight();
        int mGender = ShanPaoApplication.sUserInfo.getSex();
        int i = 0;
        int num = 0;
        // As in statistics, records of one week must be adjacent to fall into one StepWeekBean.
        for (i = 0; i < list.size(); i++) {
            StepRecord stepRecord = list.get(i);
            // StepRecord weeks go to the zero-based year and week overloads, so they must follow
            // the numbering that getWeek produces.
            String start_time = getFirstDayOfWeek(stepRecord.getYear(),
                    stepRecord.getWeek());
            String finish_time = getLastDayOfWeek(stepRecord.getYear(),
                    stepRecord.getWeek());
            // The finish time is set only when a group opens, while the start time is rewritten by
            // each later record of the same week.
            if (i == 0) {
                num = 1;
                weekBean = new StepWeekBean();
                weekBean.setWeek(stepRecord.getWeek());
                weekBean.setFinish_time(finish_time);
            }
            if (stepRecord.getWeek() == weekBean.getWeek()) {
                num = num + 1;
                weekBean.setStart_time(start_time);
                // 下面是计算逻辑
                weekBean.setTotal_steps(weekBean.getTotal_steps()
                        + stepRecord.getStep_num());
                // The cast applies to the distance before the division, so the estimate is
                // truncated and then rounded down to tens: 1237.6 becomes 1237, then 1230.
                weekBean.setTotal_distance(weekBean.getTotal_distance()
                        + (int) SportUtils.calculateDistaceByStep(stepRecord
                        .getStep_num()) / 10 * 10);// 运动距离
                int calorie = weekBean.getCalorie();
                // Calories accumulate per record from that record's steps and the user's profile
                // values.
                weekBean.setCalorie(calorie
                        + SportUtils.getCalFromStep(mGender, mHeight,
                        mWeight, stepRecord.getStep_num()));
                // The final record closes the open group, since no later record will.
                if (i == list.size() - 1) {
                    stepWeekBeanList.add(weekBean);
                }
            } else if (stepRecord.getWeek() != weekBean.getWeek()) {
                // A week change stores the finished group before a new StepWeekBean starts with
                // this record's totals.
                stepWeekBeanList.add(weekBean);
                num = 1;
                weekBean = new StepWeekBean();
                weekBean.setWeek(stepRecord.getWeek());
                weekBean.setFinish_time(finish_time);
                weekBean.setStart_time(start_time);
                // 下面是计算逻辑
                weekBean.setTotal_steps(weekBean.getTotal_steps()
                        + stepRecord.getStep_num());
                weekBean.setTotal_distance(weekBean.getTotal_distance()
                        + (int) SportUtils.calculateDistaceByStep(stepRecord
                        .getStep_num()) / 10 * 10);// 运动距离
                int calorie = weekBean.getCalorie();
                weekBean.setCalorie(calorie
                        + SportUtils.getCalFromStep(mGender, mHeight,
                        mWeight, stepRecord.getStep_num()));
                if (i == list.size() - 1) {
                    stepWeekBeanList.add(weekBean);
                }

            }
        }
        // Pairs each step record with its week's summary. As in statistics, the last summary with
        // a matching week wins.
        for (StepRecord stepRecord : list) {
            WalkWeekBean walkWeekBean = new WalkWeekBean();
            walkWeekBean.setStepRecord(stepRecord);
            for (StepWeekBean stepWeekBean2 : stepWeekBeanList) {
                if (stepRecord.getWeek() == stepWeekBean2.getWeek()) {
                    walkWeekBean.setStepWeekBean(stepWeekBean2);
                }
            }
            walkWeekBeanList.add(walkWeekBean);
        }
        return walkWeekBeanList;
    }

    @Override
    public void onClick(View v) {
        // A tap on a tab only moves the pager. Tab styling and the Analy event follow from
        // onPageSelected, and ViewPager does not call that for the page already shown, so tapping
        // the current tab changes nothing on screen.
        switch (v.getId()) {
            case R.id.imageView_back:
                this.finish();
                break;
            case R.id.layout_outdoor:
                viewPager.setCurrentItem(SPORT_TYPE_OUTDOOR);
                break;
            case R.id.layout_walk:
                // The walk, indoor and cycling tabs also log a UmengAnaly event on each tap. It is
                // separate from the Analy event that refreshTabTitle logs on the resulting page
                // change.
                UmengAnaly.onEvent(context, "record_step");
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_indoor:
                UmengAnaly.onEvent(context, "record_run_indoor");
                viewPager.setCurrentItem(2);
                break;
            case R.id.layout_cycling:
                UmengAnaly.onEvent(context, "record_ride");
                viewPager.setCurrentItem(3);
                break;
        }
    }
}
