package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A run plan task's page, opened from its shanpao:// link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RunPlanTaskInfoActivityTest {

    /** Today's open task (status 2) of two sub-tasks, each with its description. */
    private static final String TODAYS_TASK = "{\"uplan_id\":5,\"utask_id\":9,\"task_title\":\"轻松跑\",\"task_status\":2,"
            + "\"total_duration\":1800,\"min_duration\":1200,\"total_distance\":5000,\"min_distance\":3000,"
            + "\"son_tasks\":[{\"task_type\":1,\"son_task_target_new\":10,\"task_unit\":1,"
            + "\"content\":\"热身慢跑十分钟\\n呼吸均匀，步子放小\\n身体发热后再加快\"},"
            + "{\"task_type\":2,\"son_task_target_new\":20,\"task_unit\":1,"
            + "\"content\":\"匀速跑二十分钟\\n配速保持在能说话的程度\\n跑完慢走五分钟再拉伸\"}]}";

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
    public void todaysOpenTaskShowsItsWordsAndStartTrainingBelowTheRunControls() throws Exception {
        server.serve("10000", TODAYS_TASK);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(host, Uri.parse("shanpao://runplan/taskinfo?utask_id=9&uplan_id=5")));
        Intent next = shadowOf(host).getNextStartedActivity();
        while (!RunPlanTaskInfoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(host).getNextStartedActivity();
        }
        RunPlanTaskInfoActivity activity = Robolectric.buildActivity(RunPlanTaskInfoActivity.class, next).setup().visible().get();
        TextView description = activity.findViewById(R.id.tv_runtype_introduce);
        TestApiServer.waitFor(() -> description.getText().length() > 0 && !description.isLayoutRequested());
        assertEquals(9, server.firstSent("taskInfo").getInt("utask_id"));

        TestApiServer.tap(activity.findViewById(R.id.cb_look_more)); // 查看更多 opens both descriptions
        // a slow finger pulls the page up
        View root = activity.getWindow().getDecorView();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(0, step * 500, action, 240, 700 - step * 100, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.mScrollView.getScrollY() > 0);
        assertTrue(description.getText().toString().endsWith("跑完慢走五分钟再拉伸"));
        int[] words = {R.id.tv_runtype_introduce, R.id.tv_time, R.id.tv_mile, R.id.cb_look_more, R.id.tv_start_train};
        for (int id : words) assertTrue(activity.findViewById(id).getHeight() > 0);
        assertEquals("总时长30分钟", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("总里程3.00公里", ((TextView) activity.findViewById(R.id.tv_mile)).getText().toString());
        TextView startTraining = activity.findViewById(R.id.tv_start_train);
        assertEquals("开始训练", startTraining.getText().toString());
        Rect shown = new Rect();
        assertTrue(startTraining.getGlobalVisibleRect(shown) && shown.height() == startTraining.getHeight());

        TestApiServer.tap(startTraining);
        assertEquals(TrainingNormalDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
