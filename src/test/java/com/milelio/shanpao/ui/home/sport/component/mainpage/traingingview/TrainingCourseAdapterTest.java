package com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The course calendar's week pager: the selected day's lesson is reported to the listener. */
@RunWith(RobolectricTestRunner.class)
public class TrainingCourseAdapterTest {

    @Test
    public void todaysLessonIsReportedAsToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrainingCourseAdapter adapter = new TrainingCourseAdapter(activity, new ViewPager(activity));
        // The server's times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        TrainCourseInfo info = new TrainCourseInfo();
        info.startDate = now - 86400;
        info.endDate = now + 86400;
        TrainCourseInfo.LessonInfo lesson = new TrainCourseInfo.LessonInfo();
        lesson.lesson_time = now;
        info.list.add(lesson);
        adapter.setData(info);

        final List<Boolean> today = new ArrayList<>();
        adapter.setLintener((selected, isToday, pos, time) -> today.add(isToday));

        assertEquals(Collections.singletonList(true), today);
    }
}
