package com.milelio.shanpao.ui.training.plan.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A joined course's lessons, opened on the lesson the plan asks for, as the training tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class TrainingCourseDetailPagerActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCourseAndItsLessonsAroundTheOneAskedFor() throws Exception {
        server.serve("10000", "{\"course_id\":7,\"course_name\":\"四周燃脂\",\"crs_count\":2,\"total_time\":1200,\"is_out\":0,"
                + "\"att_list\":[],\"train_list\":[{\"train_id\":31,\"train_name\":\"热身激活\",\"status\":1,\"act_list\":[]},"
                + "{\"train_id\":32,\"train_name\":\"核心燃脂\",\"status\":1,\"act_list\":[]}]}");
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toCourseDetailPagerActivity(tab, 7L);
        TrainingCourseDetailPagerActivity activity = Robolectric.buildActivity(TrainingCourseDetailPagerActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first load starts 100 ms after the screen
        TextView title = activity.findViewById(R.id.tv_title);
        TestApiServer.waitFor(() -> title.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("四周燃脂", title.getText().toString());
        assertEquals("2次训练", ((TextView) activity.findViewById(R.id.tv_title2)).getText().toString());
        assertEquals("热身激活", ((TextView) activity.findViewById(R.id.tv_pager_center_content)).getText().toString());
        assertEquals("核心燃脂", ((TextView) activity.findViewById(R.id.tv_pager_right_content)).getText().toString());
    }

    @Test
    public void theRightArrowTurnsToTheNextLessonWhileNothingDownloads() throws Exception {
        server.serve("10000", "{\"course_id\":7,\"course_name\":\"四周燃脂\",\"crs_count\":2,\"is_out\":0,\"att_list\":[],"
                + "\"train_list\":[{\"train_id\":31,\"train_name\":\"热身激活\",\"status\":1,\"act_list\":[]},"
                + "{\"train_id\":32,\"train_name\":\"核心燃脂\",\"status\":1,\"act_list\":[]}]}");
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toCourseDetailPagerActivity(tab, 7L);
        TrainingCourseDetailPagerActivity activity = Robolectric.buildActivity(TrainingCourseDetailPagerActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView center = activity.findViewById(R.id.tv_pager_center_content);
        TestApiServer.waitFor(() -> center.getText().length() > 0);

        activity.findViewById(R.id.layout_page_right).performClick();
        assertEquals("核心燃脂", center.getText().toString());
    }
}
