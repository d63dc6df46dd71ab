package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The run score screen as the app opens it: its score trend opens the score's explanation. */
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
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toRunAssessActivity(home);
        RunAssessHomeActivity score = Robolectric.buildActivity(RunAssessHomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the trend shows once the record with its score history has come
        TestApiServer.waitFor(() -> score.findViewById(R.id.line_chart).getVisibility() == View.VISIBLE);
        score.findViewById(R.id.tv_run_trend).performClick();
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
}
