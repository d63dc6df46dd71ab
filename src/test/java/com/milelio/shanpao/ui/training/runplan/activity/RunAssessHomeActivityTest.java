package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.training.runplan.widget.CanvasGraphView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The run score screen as the app opens it: its trend, rows of each distance, back and more buttons. */
@RunWith(RobolectricTestRunner.class)
public class RunAssessHomeActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(12, "tk-12");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTrendOpensAWhiteDialogOfTheExplanationAndItsButtonAlone() throws Exception {
        server.serve("10000", "{\"blankpage_show\":1,\"avg_score\":520,\"level_name\":\"进阶跑者\",\"overstep\":\"60%\","
                + "\"score_trend_des\":[\"跑力是什么||跑步能力的分数\",\"怎样提高||多跑\"],"
                + "\"score_history\":{\"2024-01-01\":\"480\",\"2024-02-01\":\"520\"},\"list\":[]}");
        RunAssessHomeActivity score = open();
        // the trend shows once the record with its score history has come
        TestApiServer.waitFor(() -> score.findViewById(R.id.line_chart).getVisibility() == View.VISIBLE);
        TextView trend = score.findViewById(R.id.tv_run_trend);
        layOut(score);
        assertEquals("跑力趋势", trend.getText().toString());
        assertTrue(trend.getHeight() > 0);
        trend.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertNull(dialog.findViewById(R.id.radar_runassess));
        assertEquals(Color.WHITE, ((ColorDrawable) layout.getBackground()).getColor());
        assertTrue(((TextView) dialog.findViewById(R.id.msg_text)).getText().toString().startsWith("1、跑力是什么\n跑步能力的分数"));
        TextView ok = dialog.findViewById(R.id.btn_comfirm);
        assertEquals("我知道了", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anExplanationWithoutItsSecondPartStillOpensTheTrendDialog() throws Exception {
        server.serve("10000", "{\"blankpage_show\":1,\"avg_score\":520,\"score_trend_des\":[\"跑力是什么\"],"
                + "\"score_history\":{\"2024-01-01\":\"480\",\"2024-02-01\":\"520\"},\"list\":[]}");
        RunAssessHomeActivity score = open();
        TestApiServer.waitFor(() -> score.findViewById(R.id.line_chart).getVisibility() == View.VISIBLE);
        score.findViewById(R.id.tv_run_trend).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.msg_text)).getText().toString().startsWith("1、跑力是什么"));
    }

    @Test
    public void aTrendWithAScoreAboveTheChartDrawsTheScoresAroundIt() throws Exception {
        server.serve("10000", "{\"blankpage_show\":1,\"avg_score\":520,\"list\":[],"
                + "\"score_history\":{\"2024-01-01\":\"480\",\"2024-02-01\":\"1300\",\"2024-03-01\":\"520\"}}");
        RunAssessHomeActivity score = open();
        CanvasGraphView chart = score.findViewById(R.id.line_chart);
        TestApiServer.waitFor(() -> chart.getVisibility() == View.VISIBLE);
        layOut(score);
        // 1300 lies above the chart and is left out; 480 and 520 are drawn
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(chart, "points")).size());
    }

    @Test
    public void theScoreOfEachDistanceScrollsWithThePageOpensItsRunAndIsShared() throws Exception {
        server.serve("10000", "{\"blankpage_show\":1,\"avg_score\":520,\"level_name\":\"进阶跑者\",\"overstep\":\"60%\","
                + "\"list\":[{\"run_type\":1,\"run_time\":1500,\"score\":510,\"track_field_name\":\"E1\",\"motion_id\":71},"
                + "{\"run_type\":2,\"run_time\":3000,\"score\":530,\"track_field_name\":\"E2\",\"motion_id\":72}],"
                + "\"run_plan_list\":[{\"title\":\"十公里进阶\",\"background_url\":\"file://" + picture(400) + "\"}]}");
        RunAssessHomeActivity score = open();
        ViewGroup rows = score.findViewById(R.id.container_sub_levels);
        ImageView plan = score.findViewById(R.id.iv_recommend_bg1);
        TestApiServer.waitFor(() -> rows.getChildCount() == 2 && plan.getDrawable() instanceof BitmapDrawable);
        ScrollView page = score.findViewById(R.id.share_container);
        layOut(score);

        View second = rows.getChildAt(1);
        ArrayList<View> found = new ArrayList<>();
        second.findViewsWithText(found, "E2", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(Math.round(40 * score.getResources().getDisplayMetrics().density), second.getHeight());
        // its last value stands whole inside the row
        assertTrue(found.get(0).getHeight() > 0 && found.get(0).getBottom() <= second.getHeight());
        assertEquals(rows.getWidth(), second.getWidth());
        assertTrue(page.canScrollVertically(1));
        second.performClick();
        assertEquals("72", shadowOf(score).getNextStartedActivity().getStringExtra("motion_id"));

        score.findViewById(R.id.iv_more).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(popup);
        found.clear();
        popup.findViewsWithText(found, "晒跑力", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Bitmap shared = (Bitmap) ReflectionHelpers.getField(score, "mShareBitmap");
        assertEquals(page.getChildAt(0).getHeight(), shared.getHeight());
        assertTrue(shared.getHeight() > page.getHeight());
    }

    @Test
    public void backAndMoreShowTheirPicturesAndDoTheirJobs() throws Exception {
        server.serve("10000", "{\"blankpage_show\":1,\"avg_score\":520,\"list\":[]}");
        RunAssessHomeActivity score = open();
        ImageView more = score.findViewById(R.id.iv_more);
        TestApiServer.waitFor(() -> more.getVisibility() == View.VISIBLE);
        ImageView back = score.findViewById(R.id.iv_back);
        layOut(score);
        for (ImageView button : new ImageView[] {back, more}) {
            assertNotNull(button.getDrawable());
            assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
        }
        more.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(popup);
        ArrayList<View> found = new ArrayList<>();
        popup.findViewsWithText(found, "跑力介绍", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        back.performClick();
        assertTrue(score.isFinishing());
    }

    @Test
    public void onePlanAndNoSingleTaskShowTheFirstPlanAloneWhoseTapOpensIt() throws Exception {
        server.serve("10000", "{\"blankpage_show\":1,\"avg_score\":520,\"list\":[],\"single_task_list\":[],"
                + "\"run_plan_list\":[{\"title\":\"十公里进阶\",\"up_plan_title\":\"提升耐力\",\"recommend_title\":\"为你推荐\","
                + "\"background_url\":\"file://" + picture(200) + "\",\"click_url\":\"shanpao://runplan/taskinfo?utask_id=9&uplan_id=5\"}]}");
        RunAssessHomeActivity score = open();
        ImageView plan = score.findViewById(R.id.iv_recommend_bg1);
        TestApiServer.waitFor(() -> plan.getDrawable() instanceof BitmapDrawable);
        layOut(score);
        for (int id : new int[] {R.id.tv_recommend_desc1, R.id.iv_recommend_bg1, R.id.tv_recommend_plan_title1}) {
            assertTrue(score.findViewById(id).isShown() && score.findViewById(id).getHeight() > 0);
        }
        // the second plan's and the single tasks' slots stand nowhere a finger could reach
        for (int id : new int[] {R.id.tv_recommend_desc2, R.id.iv_recommend_bg2, R.id.tv_recommend_plan_title2,
                R.id.tv_single_task_desc, R.id.iv_single_task_bg1, R.id.tv_single_task_plan_title1,
                R.id.iv_single_task_bg2, R.id.tv_single_task_plan_title2}) {
            assertFalse(score.getResources().getResourceEntryName(id), score.findViewById(id).isShown());
        }
        TestApiServer.tap(plan);
        Intent next = shadowOf(score).getNextStartedActivity();
        while (!RunPlanTaskInfoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(score).getNextStartedActivity();
        }
        assertEquals(5, next.getLongExtra("uplan_id", 0));
    }

    private RunAssessHomeActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toRunAssessActivity(home);
        return Robolectric.buildActivity(RunAssessHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** A plan's picture, 480 px wide and this high, as a file. */
    private static String picture(int height) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(480, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture.getAbsolutePath();
    }

    private static void layOut(Object screen) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        TestApiServer.layOut(root);
    }
}
