package com.milelio.shanpao.ui.training.plan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A course opened as the training pages open it (course_id): its lessons are listed and a lesson opens its actions; a joined course goes on to its after page and its rate. */
@RunWith(RobolectricTestRunner.class)
public class TrainingCourseDetailFrontActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TrainingCourseDetailFrontActivity open(long courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingCourseDetailFrontActivity.class);
        intent.putExtra("course_id", courseId);
        TrainingCourseDetailFrontActivity activity =
                Robolectric.buildActivity(TrainingCourseDetailFrontActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static String course(int isOut) {
        return "{\"course_id\":31,\"course_name\":\"腹肌撕裂者\",\"crs_count\":2,\"join_num\":\"1200\",\"is_out\":" + isOut + ","
                + "\"att_list\":[{\"value\":\"每天十五分钟\"}],\"train_list\":["
                + "{\"train_id\":501,\"train_name\":\"卷腹入门\",\"total_time\":600,\"count_drain\":80,"
                + "\"act_list\":[{\"id\":1,\"name\":\"卷腹\"},{\"id\":2,\"name\":\"平板支撑\"}]},"
                + "{\"train_id\":502,\"train_name\":\"核心进阶\",\"total_time\":900,\"count_drain\":120}]}";
    }

    @Test
    public void theCourseListsItsLessons() throws Exception {
        server.serve("10000", course(1));
        TrainingCourseDetailFrontActivity activity = open(31L);
        final ListView list = activity.findViewById(R.id.listview);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());

        assertEquals("trainInfoService", server.sent.getString("cmd"));
        assertEquals("getTrainDetailList", server.sent.getString("opt"));
        assertEquals(31, server.sent.getLong("course_id"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View firstRow = list.getChildAt(list.getHeaderViewsCount());
        TextView firstLesson = firstRow.findViewById(R.id.tv_title);
        assertTrue(firstLesson.getText().toString().contains("卷腹入门"));

        firstRow.findViewById(R.id.layout_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup actions = firstRow.findViewById(R.id.layout_ext);
        assertEquals(1, actions.getChildCount());
        ViewGroup rows = actions.findViewById(R.id.layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("平板支撑", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_action_title)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aJoinedCourseOpensItsAfterPage() throws Exception {
        server.serve("10000", course(0));
        TrainingCourseDetailFrontActivity activity = open(31L);
        TestApiServer.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingCourseDetailAfterActivity.class.getName(), next.getComponent().getClassName());

        // the after page shows the plan's rate: one of two lessons done
        long today = System.currentTimeMillis() / 1000;
        server.serve("10000", "{\"course_record_id\":9,\"course_id\":31,\"course_name\":\"腹肌撕裂者\",\"finish_num\":1,\"lesson_num\":2,\"list\":["
                + "{\"lesson_id\":501,\"lesson_name\":\"卷腹入门\",\"lesson_time\":" + (today - 86400) + ",\"status\":1,\"is_run\":1,\"act_list\":[]},"
                + "{\"lesson_id\":502,\"lesson_name\":\"核心进阶\",\"lesson_time\":" + today + ",\"is_run\":1,\"act_list\":[]}]}");
        TrainingCourseDetailAfterActivity after = Robolectric.buildActivity(TrainingCourseDetailAfterActivity.class, next).setup().get();
        RecyclerView plan = after.findViewById(R.id.fragment_train_plan_after_wrapper);
        TestApiServer.waitFor(() -> plan.getAdapter().getItemCount() > 0);
        TestApiServer.layOut(plan);
        assertEquals("50%", ((TextView) plan.getChildAt(0).findViewById(R.id.completed_percent)).getText().toString());
        // the course sets no start date, so its calendar chooses no day: no day's marker shows
        ViewGroup week = (ViewGroup) plan.findViewById(R.id.sunday_wrapper).getParent();
        for (int day = 0; day < 7; day++) assertFalse(((ViewGroup) week.getChildAt(day)).getChildAt(2).isShown());
    }
}
