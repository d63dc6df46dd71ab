package com.project.calendar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The race calendar's month card: the month it shows and the day a tap picks. */
@RunWith(RobolectricTestRunner.class)
public class CalendarCardTest {

    private final List<String> months = new ArrayList<String>();
    private final List<String> clicked = new ArrayList<String>();

    private final CalendarCard card = new CalendarCard(RuntimeEnvironment.getApplication(), null,
            new CalendarCard.OnCellClickListener() {
                @Override
                public void clickDate(CustomDate date) {
                    clicked.add(date.toString());
                }

                @Override
                public void changeDate(CustomDate date) {
                    months.add(date.year + "/" + date.month);
                }
            });

    @Test
    public void updateShowsTheMonthOfTheDateAndSlidesCrossYears() {
        card.update("2016-12-03 08:00");
        card.rightSlide();
        card.leftSlide();
        card.leftSlide();

        assertEquals("[2016/12, 2017/1, 2016/12, 2016/11]", months.toString());
    }

    @Test
    public void tapOnACellPicksThatDayOfTheShownMonth() {
        card.update("2016-10-01");
        card.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 700, 600);

        // 1 October 2016 is a Saturday, so the 16th is the first cell of the fourth row
        tap(50, 350);
        // the first row's Sunday cell lies before the 1st: no day
        tap(50, 50);

        assertEquals("[2016-10-16]", clicked.toString());
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        card.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
