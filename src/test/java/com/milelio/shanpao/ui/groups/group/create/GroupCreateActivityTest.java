package com.milelio.shanpao.ui.groups.group.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Group creation: avatar, then name and contact, then city (the zone wheel) and place; the group is sent. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensOnTheFirstStep() {
        ActivityController<GroupCreateActivity> controller = Robolectric.buildActivity(GroupCreateActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupCreateActivity activity = controller.setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.group_content_frame) instanceof GroupCreateStep1Fragment);
        controller.pause().stop().destroy();
    }

    /** A finger drags the wheel up by rows rows and lets go. */
    private static void drag(View wheel, int rows) {
        float row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2.2f);
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() - 1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - rows * row, 0));
    }

    private static Object shown(GroupCreateActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void aGroupIsCreatedThroughItsThreeSteps() throws Exception {
        // One answer serves the default avatars, the name check and the creation alike.
        server.serve("10000", "{\"avatar_list\":[{\"avatar_id\":3,\"avatar_src\":\"a3\"},{\"avatar_id\":4,\"avatar_src\":\"a4\"}],"
                + "\"check_result\":0,\"run_group_id\":88}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupCreateGroupActivity(host);
        ActivityController<GroupCreateActivity> controller = Robolectric.buildActivity(GroupCreateActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupCreateActivity activity = controller.setup().get();
        View next = activity.findViewById(R.id.right_txt);

        // 1: the first default avatar is taken
        RecyclerView avatars = activity.findViewById(R.id.lv_default_headimage);
        TestApiServer.waitFor(() -> avatars.getAdapter().getItemCount() == 2);
        next.performClick();
        assertTrue(shown(activity) instanceof GroupCreateStep2Fragment);

        // 2: the colonel, the phone, the group's name and introduction
        ((EditText) activity.findViewById(R.id.et_adminname)).setText("王跑");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_groupname)).setText("东湖跑团");
        ((EditText) activity.findViewById(R.id.et_introduction)).setText("每周六东湖绿道");
        next.performClick();
        TestApiServer.waitFor(() -> shown(activity) instanceof GroupCreateStep3Fragment);
        assertTrue(shown(activity) instanceof GroupCreateStep3Fragment);

        // 3: the city from the wheel: sixteen provinces down, Hubei, and its first city
        TextView city = activity.findViewById(R.id.chosen_city);
        city.performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        assertTrue(wheels.isShowing());
        View provinceWheel = wheels.findViewById(R.id.wheel_province).findViewById(R.id.wheel_view);
        drag(provinceWheel, 16);
        wheels.findViewById(R.id.sure).performClick();
        TestApiServer.waitFor(() -> city.getText().toString().contains("湖北省"));
        assertEquals("湖北省武汉市", city.getText().toString().trim());
        // the place comes back from the place chooser
        activity.findViewById(R.id.ll_location).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GroupChooseAddressActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("position",
                "{\"title\":\"东湖绿道\",\"lat\":\"30.55\",\"lon\":\"114.40\"}"));
        next.performClick();

        TestApiServer.waitFor(() -> server.firstSent("createRunGroup") != null);
        JSONObject create = server.firstSent("createRunGroup");
        assertEquals("createRunGroup", create.getString("opt"));
        assertEquals(3, create.getInt("mark_id"));
        assertEquals("东湖跑团", create.getString("name"));
        assertEquals("420000", create.getString("province_code"));
        assertEquals("420100", create.getString("city_code"));
        assertEquals("东湖绿道", create.getString("addressInfo"));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutDefaultAvatarsTheFirstStepWaitsForAnAvatar() throws Exception {
        server.serve("10000", "{\"avatar_list\":[]}");
        ActivityController<GroupCreateActivity> controller = Robolectric.buildActivity(GroupCreateActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupCreateActivity activity = controller.setup().get();
        TestApiServer.waitFor(() -> server.firstSent("getDefaultAvatar") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.findViewById(R.id.right_txt).performClick();

        assertTrue(shown(activity) instanceof GroupCreateStep1Fragment);
        controller.pause().stop().destroy();
    }
}
