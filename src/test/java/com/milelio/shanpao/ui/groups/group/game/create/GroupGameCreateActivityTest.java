package com.milelio.shanpao.ui.groups.group.game.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A group's new game: a filled form is sent, and a created game opens its page. */
@RunWith(RobolectricTestRunner.class)
public class GroupGameCreateActivityTest {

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
    public void aCreatedBenefitsGameOpensItsPage() throws Exception {
        server.serve("10000", "{\"activity_id\":71}");
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupCrateGame(group, 8);
        ActivityController<GroupGameCreateActivity> controller = Robolectric.buildActivity(GroupGameCreateActivity.class,
                shadowOf(group).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupGameCreateActivity activity = controller.setup().get();
        ((EditText) activity.findViewById(R.id.et_gamename)).setText("周末十公里");
        ((EditText) activity.findViewById(R.id.et_point)).setText("公园南门");
        ((EditText) activity.findViewById(R.id.et_route)).setText("环湖一圈");
        ((EditText) activity.findViewById(R.id.benefits_et_money)).setText("5");
        ((EditText) activity.findViewById(R.id.benefits_et_km)).setText("3");
        // a start time next year
        activity.findViewById(R.id.layout_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.year)).setCurrentItem(1);
        time.findViewById(R.id.sure).performClick();

        activity.findViewById(R.id.btn_create).performClick();
        TestApiServer.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupGameDetailWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(71, next.getIntExtra("activity_id", 0));
        controller.pause().stop().destroy();
    }
}
