package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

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
    public void todaysOpenTaskShowsItsWordsBelowTheRunControlsAndItsGuideButNoStartTraining() throws Exception {
        // the task's picture heads the page
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "task.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.serve("10000", "{\"back_img\":\"file://" + picture.getAbsolutePath() + "\"," + TODAYS_TASK.substring(1));
        RunPlanTaskInfoActivity activity = open("utask_id=9&uplan_id=5",
                page -> ((ImageView) page.findViewById(R.id.iv_img_detail)).getDrawable() instanceof BitmapDrawable);
        TextView description = activity.findViewById(R.id.tv_runtype_introduce);
        assertEquals(9, server.firstSent("taskInfo").getInt("utask_id"));
        // the first visit's guide lies over the run controls, and a tap puts it away
        View guide = activity.findViewById(R.id.guide_layout);
        assertTrue(seen(guide) && seen(activity.findViewById(R.id.guide_image)));
        TestApiServer.tap(guide);
        assertFalse(guide.isShown());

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
        int[] words = {R.id.tv_runtype_introduce, R.id.tv_time, R.id.tv_mile, R.id.cb_look_more, R.id.btn_start_running};
        for (int id : words) assertTrue(seen(activity.findViewById(id)));
        assertEquals("总时长30分钟", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("总里程5.00公里", ((TextView) activity.findViewById(R.id.tv_mile)).getText().toString());
        // an open task starts a run, not a course
        assertFalse(activity.findViewById(R.id.tv_start_train).isShown());
    }

    @Test
    public void finishedMissedAndFreeTasksShowTheirOwnRowsAndNoStartTraining() throws Exception {
        // status 0: done, with 已完成, 查看记录 and 分享
        server.serve("10000", "{\"uplan_id\":5,\"utask_id\":9,\"task_title\":\"轻松跑\",\"task_status\":0,\"is_finish\":1,"
                + "\"motion_id\":77,\"son_tasks\":[{\"task_type\":1,\"son_task_target_new\":10,\"task_unit\":1}]}");
        RunPlanTaskInfoActivity done = open("utask_id=9&uplan_id=5", R.id.plan_name);
        assertSeen(done, R.id.tv_complete, R.id.btn_look_record, R.id.iv_runplan_share);
        assertHidden(done, R.id.btn_start_running, R.id.tv_start_train, R.id.ll_break, R.id.rl_unfinish_layout);
        TestApiServer.tap(done.findViewById(R.id.iv_runplan_share));
        assertEquals(RunplanTaskShareActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // status 1: missed, with its words and the reason; 关闭 puts the totals in the reason's place
        server.serve("10000", "{\"uplan_id\":5,\"utask_id\":9,\"task_title\":\"轻松跑\",\"task_status\":1,"
                + "\"status_discription\":\"已过期\",\"unfinish_reason\":\"当天下雨未完成\",\"total_duration\":1800,"
                + "\"min_duration\":1200,\"min_distance\":3000,\"son_tasks\":[{\"task_type\":1,\"son_task_target_new\":10,\"task_unit\":1}]}");
        RunPlanTaskInfoActivity missed = open("utask_id=9&uplan_id=5", R.id.plan_name);
        assertSeen(missed, R.id.tv_cont_start, R.id.tv_unfinish_reasons, R.id.iv_del);
        assertHidden(missed, R.id.tv_time, R.id.tv_mile, R.id.btn_start_running, R.id.iv_runplan_share, R.id.tv_start_train);
        TestApiServer.tap(missed.findViewById(R.id.iv_del));
        TestApiServer.layOut(missed.getWindow().getDecorView());
        assertHidden(missed, R.id.tv_unfinish_reasons, R.id.iv_del);
        assertSeen(missed, R.id.tv_time, R.id.tv_mile);

        // a free plan's task runs as an open one
        server.serve("10000", "{\"uplan_id\":3,\"utask_id\":0,\"task_title\":\"自由跑\",\"custom_fplan_id\":3,"
                + "\"son_tasks\":[{\"task_type\":1,\"task_target\":10,\"sustained_type\":0}]}");
        RunPlanTaskInfoActivity free = open("utask_id=0&uplan_id=3", R.id.plan_name);
        assertSeen(free, R.id.btn_start_running);
        assertHidden(free, R.id.tv_start_train, R.id.iv_runplan_share, R.id.btn_look_record);
    }

    @Test
    public void closingTheReasonOfAMissedTaskWithoutTotalsShowsNoTotals() throws Exception {
        server.serve("10000", "{\"uplan_id\":5,\"utask_id\":9,\"task_title\":\"轻松跑\",\"task_status\":1,"
                + "\"status_discription\":\"已过期\",\"unfinish_reason\":\"当天下雨未完成\","
                + "\"son_tasks\":[{\"task_type\":1,\"son_task_target_new\":10,\"task_unit\":1}]}");
        RunPlanTaskInfoActivity missed = open("utask_id=9&uplan_id=5", R.id.plan_name);
        TestApiServer.tap(missed.findViewById(R.id.iv_del));
        TestApiServer.layOut(missed.getWindow().getDecorView());
        assertHidden(missed, R.id.tv_unfinish_reasons, R.id.tv_time, R.id.tv_mile);
    }

    @Test
    public void aDoneTasksShareSharesAPictureOfItsRunWithoutBackAndShare() throws Exception {
        server.serve("10000", "{\"uplan_id\":5,\"utask_id\":9,\"task_title\":\"轻松跑\",\"task_status\":0,\"is_finish\":1,"
                + "\"motion_id\":77,\"son_tasks\":[{\"task_type\":1,\"son_task_target_new\":10,\"task_unit\":1}]}");
        RunPlanTaskInfoActivity done = open("utask_id=9&uplan_id=5", R.id.plan_name);
        TestApiServer.tap(done.findViewById(R.id.iv_runplan_share));
        // the task's run
        server.serve("10000", "{\"run_mileage\":5210,\"time_use\":1805,\"use_calorie\":320,\"finish_time\":1700000000}");
        RunplanTaskShareActivity share = Robolectric.buildActivity(RunplanTaskShareActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().visible().get();
        // the run's answer has come and the banner's picture, loaded by address, has landed (it lays the page out again)
        TestApiServer.waitFor(() -> ((TextView) share.findViewById(R.id.plan_time)).length() > 0
                && ImageLoader.getInstance().getLoadingUriForView((ImageView) share.findViewById(R.id.banner)) == null);
        TestApiServer.layOut(share.getWindow().getDecorView());
        TestApiServer.tap(share.findViewById(R.id.icon_share));
        // the picture runs from the avatar down to the banner, the run's distance with its unit in it
        Bitmap shared = (Bitmap) ReflectionHelpers.getField(share, "mShareBitmap");
        assertEquals(share.findViewById(R.id.banner).getBottom(), shared.getHeight());
        ArrayList<View> found = new ArrayList<>();
        share.findViewById(R.id.container_share).findViewsWithText(found, "5.21公里", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void aRestDayShowsItsWordsOrItsCourseAndNoneOfThePlansControls() throws Exception {
        server.serve("10000", "{\"uplan_id\":5,\"utask_id\":-1}");
        RunPlanTaskInfoActivity rest = open("utask_id=9&uplan_id=5",
                page -> page.findViewById(R.id.tv_runtype_introduce).getVisibility() == View.GONE);
        assertSeen(rest, R.id.ll_break);
        assertHidden(rest, R.id.btn_look_record, R.id.btn_start_running, R.id.iv_runplan_share, R.id.tv_son_task_name,
                R.id.tv_time, R.id.cb_look_more, R.id.rl_train, R.id.tv_start_train);

        server.serve("10000", "{\"uplan_id\":5,\"utask_id\":-1,\"course_id\":31,\"course_name\":\"核心训练\","
                + "\"course_desc\":\"休息日练一练核心\"}");
        RunPlanTaskInfoActivity course = open("utask_id=9&uplan_id=5", R.id.tv_train_name);
        assertSeen(course, R.id.tv_train_name, R.id.tv_start_train, R.id.tv_runtype_introduce);
        assertHidden(course, R.id.ll_break, R.id.btn_look_record, R.id.btn_start_running, R.id.iv_runplan_share,
                R.id.tv_son_task_name, R.id.cb_look_more);
        TestApiServer.tap(course.findViewById(R.id.tv_start_train));
        Intent opened = shadowOf(course).getNextStartedActivity();
        assertEquals(TrainingNormalDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(31, opened.getLongExtra("train_id", 0));
    }

    /** Opens the task page from its shanpao:// link, lays it out at 480x800 once the answer has come. */
    private RunPlanTaskInfoActivity open(String query, int filled) throws Exception {
        return open(query, page -> ((TextView) page.findViewById(filled)).length() > 0);
    }

    private RunPlanTaskInfoActivity open(String query, Predicate<Activity> loaded) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(host, Uri.parse("shanpao://runplan/taskinfo?" + query)));
        Intent next = shadowOf(host).getNextStartedActivity();
        while (!RunPlanTaskInfoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(host).getNextStartedActivity();
        }
        RunPlanTaskInfoActivity activity = Robolectric.buildActivity(RunPlanTaskInfoActivity.class, next).setup().visible().get();
        TestApiServer.waitFor(() -> loaded.test(activity));
        shadowOf(Looper.getMainLooper()).idle();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        return activity;
    }

    private static boolean seen(View view) {
        return view.isShown() && view.getHeight() > 0;
    }

    private static void assertSeen(Activity page, int... ids) {
        for (int id : ids) assertTrue(page.getResources().getResourceEntryName(id), seen(page.findViewById(id)));
    }

    private static void assertHidden(Activity page, int... ids) {
        for (int id : ids) assertFalse(page.getResources().getResourceEntryName(id), seen(page.findViewById(id)));
    }
}
