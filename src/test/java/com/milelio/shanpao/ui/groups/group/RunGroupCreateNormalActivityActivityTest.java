package com.milelio.shanpao.ui.groups.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A group's new activity, as the group home's 创建活动 opens the form: filled in, the form scrolls to 创建活动, which sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RunGroupCreateNormalActivityActivityTest {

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

    /** Opens the time row's picker, moves its year wheel this many years on and confirms (the row takes a click a frame). */
    private static void pickYear(Activity form, int row, int years) {
        form.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(years);
        picker.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFilledFormScrollsToItsCreateButtonWhichSendsIt() throws Exception {
        server.serve("10000", "{\"avatar_list\":[{\"avatar_id\":11,\"avatar_src\":\"\"},{\"avatar_id\":12,\"avatar_src\":\"\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunGroupCreateNormalActivityActivity.launch(host, 7, "晨跑团");
        Activity form = Robolectric.buildActivity(RunGroupCreateNormalActivityActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView covers = form.findViewById(R.id.rv_activity_cover);
        TestApiServer.waitFor(() -> covers.getAdapter().getItemCount() == 2);
        View root = form.getWindow().getDecorView();
        TestApiServer.layOut(root);

        ((EditText) form.findViewById(R.id.et_activity_name)).setText("周末步数赛");
        ((EditText) form.findViewById(R.id.et_activity_intro)).setText("一起走");
        TestApiServer.tap(form.findViewById(R.id.rb_activity_type_step));
        pickYear(form, R.id.ll_activity_abort_time, 1);
        pickYear(form, R.id.ll_activity_start_time, 2);
        pickYear(form, R.id.ll_activity_end_time, 3);
        ScrollView scroll = (ScrollView) form.findViewById(R.id.btn_create).getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestApiServer.layOut(root);
        TestApiServer.tap(covers.getChildAt(1));
        TextView create = form.findViewById(R.id.btn_create);
        int[] at = new int[2];
        create.getLocationInWindow(at);
        assertEquals(form.getString(R.string.group_create_activity), create.getText().toString());
        assertTrue(create.getHeight() > 0 && at[1] + create.getHeight() <= 800);

        TestApiServer.tap(create);
        TestApiServer.waitFor(() -> server.firstSent("publishStepUsualActivity") != null);
        JSONObject sent = server.firstSent("publishStepUsualActivity");
        assertNotNull(sent);
        assertEquals(7, sent.getInt("group_id"));
        assertEquals(12, sent.getInt("file_id"));
        assertEquals("周末步数赛", sent.getString("title"));
    }

    @Test
    public void aFormOpenedWithoutAGroupClosesWithoutCrashing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunGroupCreateNormalActivityActivity.launch(host, 0, "晨跑团");
        ActivityController<RunGroupCreateNormalActivityActivity> controller = Robolectric.buildActivity(
                RunGroupCreateNormalActivityActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
