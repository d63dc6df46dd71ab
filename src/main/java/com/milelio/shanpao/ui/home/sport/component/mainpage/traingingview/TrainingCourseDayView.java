/*
 * A compound view with a year-month label above a ViewPager of week pages. The pager is backed by
 * TrainingCourseAdapter. Data and the listener pass straight to the adapter. The label is set from
 * the week start of the current page after setData, and again whenever a page is selected.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;

public class TrainingCourseDayView extends LinearLayout implements ViewPager.OnPageChangeListener{

    TrainingCourseAdapter mAdapter;
    ViewPager viewPager;
    private TextView mTvMouth;

    public interface OnTrainingCourseDaySelectLintener
    {
        /**
         * info is null and pos is -1 when the chosen day has no lesson; time is the chosen day's
         * midnight in milliseconds.
         */
        void onSelect(TrainCourseInfo.LessonInfo info,boolean isToday,int pos,long time);
    }

    public TrainingCourseDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TrainingCourseDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingCourseDayView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.training_course_day_view,this);
        mTvMouth = (TextView) root.findViewById(R.id.tv_year_month);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
        mAdapter = new TrainingCourseAdapter(context,viewPager);
        // Keeps up to ten pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    public void setData(TrainCourseInfo info)
    {
        mAdapter.setData(info);
        // This reads the page before the adapter's posted page change runs; that change then fires
        // onPageSelected, which relabels if the page moves.
        mTvMouth.setText(SportUtils.toDateYearMouth(mAdapter.getCurrentTime(viewPager.getCurrentItem())));
    }

    /**
     * Sets the mode before the data, since setData reads the flag to build the range and the
     * selection. The one-argument overload keeps whatever mode was set before.
     */
    public void setData(TrainCourseInfo info, boolean isDietCalender) {
        mAdapter.setIsDietCalender(isDietCalender);
        mAdapter.setData(info);
        mTvMouth.setText(SportUtils.toDateYearMouth(mAdapter.getCurrentTime(viewPager.getCurrentItem())));
    }

    public void setListener(OnTrainingCourseDaySelectLintener lintener)
    {
        mAdapter.setLintener(lintener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height of one measured page and the month line above it, since a ViewPager
        // does not size itself to its pages.
        mTvMouth.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The page height comes from the adapter's throwaway page, not from a live page in the
        // pager.
        int height = mAdapter.getHight(widthMeasureSpec) + mTvMouth.getMeasuredHeight();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Labels with the year and month of the selected week's Sunday.
        mTvMouth.setText(SportUtils.toDateYearMouth(mAdapter.getCurrentTime(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
