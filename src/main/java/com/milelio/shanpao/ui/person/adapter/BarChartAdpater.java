/*
 * Pages a set of weekly bar charts in a ViewPager, with one inflated page per BarChartBean.
 * setlist creates the pages, and refresh fills one page. refresh finds the week's largest step
 * count or valid distance, writes the total and the date range, and sizes each day's bar against
 * that maximum. The page is picked as 11 - week and kept in layout_view, which setWeekDate draws
 * into, so refresh must set it before any bar is drawn. Only week 0 can show a highlighted day, in
 * the darker green.
 */
package com.milelio.shanpao.ui.person.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.weekDate;
import com.milelio.shanpao.ui.person.bean.BarChartBean;

import java.util.ArrayList;
import java.util.List;

public class BarChartAdpater extends PagerAdapter {

    /**
     * Pages are created once and kept here. destroyItem only detaches them, so a page and its bars
     * survive being scrolled away.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * The page most recently inflated or picked by refresh. setWeekDate reads it, so it must point
     * at the page being drawn.
     */
    LinearLayout layout_view = null;
    /**
     * Both point at the views of the page refreshed last, and each refresh reassigns them.
     */
    public TextView tv_week_results = null;
    public TextView tv_week_time = null;
    private List<BarChartBean> list = null;
    private BarChartBean bean = null;
    private int position = 0;
    /**
     * The day to highlight on week 0, updated inside refresh. It starts at 8, which matches no day
     * from 1 to 7, so no bar is highlighted until refresh sets it.
     */
    private int time = 8;

    public BarChartAdpater(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return views == null ? 0 : views.size();
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity is enough to match a page to
        // its key.
        return arg0 == arg1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        this.position = position;
        // Pages are taken from views by index, so position must be below the number of pages
        // setlist created.
        container.addView(views.get(position));
        return views.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public void setlist(List<BarChartBean> list) {
        this.list = list;
        loadViews(list);
    }

    private LayoutInflater inflater;
    private Context context;

    /**
     * Each call appends one page per bean and keeps earlier pages; the beans are only counted
     * here. A null list creates no pages and shows a no-data toast.
     */
    private void loadViews(List<BarChartBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                layout_view = (LinearLayout) inflater.inflate(R.layout.activitu_mysp_barchart, null);
                views.add(layout_view);
            }
        } else {
            Toast.makeText(context, "当周暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    private void setheight(TextView text, int height) {
        ViewGroup.LayoutParams para = text.getLayoutParams();
        // LayoutParams.height is in pixels, so the top bar height of 90 means 90 pixels, not
        // density-independent units.
        para.height = height;
        text.setLayoutParams(para);
    }
    /**
     * Refreshes a page of the mileage chart (status 1), keeping the current highlighted time.
     */
    public void refresh(int week, BarChartBean bean) {
        // Passes the field time as the time argument, so the day stored by an earlier refresh is
        // compared against each entry's time.
        refresh(week, bean, 1, time);
    }

    public void refresh(int week, BarChartBean bean,int status,int time) {
        // The page index runs backward: week 0 is page 11 and week 11 is page 0. So week must lie
        // in 0 to 11, and views must hold at least 12 - week pages.
        layout_view = (LinearLayout) views.get(11-week);
        tv_week_time = (TextView) layout_view.findViewById(R.id.tv_week_time);
        tv_week_results = (TextView) layout_view.findViewById(R.id.tv_week_results);
        // Starts at 0 and grows only on a larger value. If every day is 0 it stays 0, and the > 0
        // checks below then skip the division.
        long weekMax = 0;
        List<weekDate> weklist = bean.getList();
        // weekMax becomes the largest daily value of the chosen metric: steps when status is 2, valid
        // distance otherwise.
        if (status==2){
            for (weekDate data : weklist) {
                if(weekMax < data.getStep_num()){
                    weekMax = data.getStep_num();
                }
            }
            tv_week_results.setText(bean.getSum_step_num()+"步");
        }else {
            for (weekDate data : weklist) {
                if(weekMax < data.getValid_distance()){
                    weekMax = data.getValid_distance();
                }
            }
            tv_week_results.setText(SportUtils.toKM(bean.getSum_valid_distance()) + "KM");
        }

        if (status==2){
            tv_week_results.setText(bean.getSum_step_num()+"步");
        }else {
            tv_week_results.setText(SportUtils.toKM(bean.getSum_valid_distance()) + "KM");
        }
        // The page header shows the bean's start and finish times, each formatted by
        // SportUtils.toDateMD and joined by ~.
        String start = SportUtils.toDateMD(bean.getStart_time());
        String finish = SportUtils.toDateMD(bean.getFinish_time());
        tv_week_time.setText(start + "~" + finish);
        List<weekDate> list = bean.getList();
        for (int i = 0; i < list.size(); i++) {
            weekDate weekDate = list.get(i);
            // When an entry's time equals the time argument, the field takes that entry's day.
            // This happens before that entry's bar is drawn, so the matching day and every later
            // entry use the new value; earlier entries were already drawn with the old one.
            if (time==weekDate.getTime()){
                this.time=weekDate.getDay();
            }
            // Days whose value is 0 get a bar of height 0, so no earlier bar stays on the page.
            if (status==2){
                if (weekDate.getStep_num()>0){
                    // Bars scale to the week's maximum, which gets 90. With a max of 12000 steps,
                    // a 3000-step day gives 3000/12000*90 = 22.5, cast to 22. The > 0 check also
                    // guarantees weekMax > 0 here.
                    double barHeight=(double)weekDate.getStep_num()/(double)weekMax*90.0;
                    setWeekDate(weekDate.getDay(), (int)barHeight,week,this.time);
                } else {
                    setWeekDate(weekDate.getDay(), 0,week,this.time);
                }
            }else {
                if (weekDate.getValid_distance()>0){
                    // Same scaling as for steps, but on valid distance: with a week maximum of
                    // 5000 and a day of 2500, the bar is 2500/5000*90 = 45.
                    double barHeight=(double)weekDate.getValid_distance()/(double)weekMax*90.0;
                    setWeekDate(weekDate.getDay(), (int)barHeight,week,this.time);
                } else {
                    setWeekDate(weekDate.getDay(), 0,week,this.time);
                }
            }

        }
    }

    /**
     * @param height 控制高度
     */
    private void setWeekDate(int day, int height,int week, int time) {
        // Days outside 1 to 7 fall to default and draw nothing. Every case sets the bar colour,
        // label colour and height on each call, so nothing from an earlier refresh of the page
        // survives.
        switch (day) {
            case 1:
                TextView tv_1 = (TextView) layout_view.findViewById(R.id.tv_1);
                TextView tv_no1 = (TextView) layout_view.findViewById(R.id.tv_no1);
                // On the highlighted day, the bar and the day label both use Light_green2; on
                // other days they use Light_green.
                if (is_this_day(day,week,time)) {
                    tv_1.setBackgroundResource(R.color.Light_green2);
                    tv_no1.setTextColor(context.getResources().getColor(R.color.Light_green2));
                } else {
                    tv_1.setBackgroundResource(R.color.Light_green);
                    tv_no1.setTextColor(context.getResources().getColor(R.color.Light_green));
                }
                setheight(tv_1, height);
                break;

            case 2:
                TextView tv_2 = (TextView) layout_view.findViewById(R.id.tv_2);
                TextView tv_no2 = (TextView) layout_view.findViewById(R.id.tv_no2);
                if (is_this_day(day,week,time)) {
                    tv_2.setBackgroundResource(R.color.Light_green2);
                    tv_no2.setTextColor(context.getResources().getColor(R.color.Light_green2));
                } else {
                    tv_2.setBackgroundResource(R.color.Light_green);
                    tv_no2.setTextColor(context.getResources().getColor(R.color.Light_green));
                }
                setheight(tv_2, height);
                break;
            case 3:
                TextView tv_3 = (TextView) layout_view.findViewById(R.id.tv_3);
                TextView tv_no3 = (TextView) layout_view.findViewById(R.id.tv_no3);
                if (is_this_day(day,week,time)) {
                    tv_3.setBackgroundResource(R.color.Light_green2);
                    tv_no3.setTextColor(context.getResources().getColor(R.color.Light_green2));
                } else {
                    tv_3.setBackgroundResource(R.color.Light_green);
                    tv_no3.setTextColor(context.getResources().getColor(R.color.Light_green));
                }
                setheight(tv_3, height);
                break;
            case 4:
                TextView tv_4 = (TextView) layout_view.findViewById(R.id.tv_4);
                TextView tv_no4 = (TextView) layout_view.findViewById(R.id.tv_no4);
                if (is_this_day(day,week,time)) {
                    tv_4.setBackgroundResource(R.color.Light_green2);
                    tv_no4.setTextColor(context.getResources().getColor(R.color.Light_green2));
                } else {
                    tv_4.setBackgroundResource(R.color.Light_green);
                    tv_no4.setTextColor(context.getResources().getColor(R.color.Light_green));
                }
                setheight(tv_4, height);
                break;
            case 5:
                TextView tv_5 = (TextView) layout_view.findViewById(R.id.tv_5);
                TextView tv_no5 = (TextView) layout_view.findViewById(R.id.tv_no5);
                if (is_this_day(day,week,time)) {
                    tv_5.setBackgroundResource(R.color.Light_green2);
                    tv_no5.setTextColor(context.getResources().getColor(R.color.Light_green2));
                } else {
                    tv_5.setBackgroundResource(R.color.Light_green);
                    tv_no5.setTextColor(context.getResources().getColor(R.color.Light_green));
                }
                setheight(tv_5, height);
                break;
            case 6:
                TextView tv_6 = (TextView) layout_view.findViewById(R.id.tv_6);
                TextView tv_no6 = (TextView) layout_view.findViewById(R.id.tv_no6);
                if (is_this_day(day,week,time)) {
                    tv_6.setBackgroundResource(R.color.Light_green2);
                    tv_no6.setTextColor(context.getResources().getColor(R.color.Light_green2));
                } else {
                    tv_6.setBackgroundResource(R.color.Light_green);
                    tv_no6.setTextColor(context.getResources().getColor(R.color.Light_green));
                }
                setheight(tv_6, height);
                break;
            case 7:
                TextView tv_7 = (TextView) layout_view.findViewById(R.id.tv_7);
                TextView tv_no7 = (TextView) layout_view.findViewById(R.id.tv_no7);
                if (is_this_day(day,week,time)) {
                    tv_7.setBackgroundResource(R.color.Light_green2);
                    tv_no7.setTextColor(context.getResources().getColor(R.color.Light_green2));
                } else {
                    tv_7.setBackgroundResource(R.color.Light_green);
                    tv_no7.setTextColor(context.getResources().getColor(R.color.Light_green));
                }
                setheight(tv_7, height);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否今天
     */
    private boolean is_this_day(int day, int week, int to_week_now) {
        // Only week 0 qualifies, so no other week ever shows a highlighted day, whatever day is
        // passed.
        if (week == 0 && day == to_week_now) {
            return true;
        } else {
            return false;
        }
    }

}
