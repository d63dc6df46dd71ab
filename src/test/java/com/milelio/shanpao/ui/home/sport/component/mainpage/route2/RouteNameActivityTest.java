package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Naming a new route (RouteNameActivity, started from the route upload screen). */
@RunWith(RobolectricTestRunner.class)
public class RouteNameActivityTest {

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    private static RouteNameActivity open(String oldName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteNameActivity.class);
        intent.putExtra("old_route_name", oldName);
        ActivityController<RouteNameActivity> controller = Robolectric.buildActivity(RouteNameActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static void complete(RouteNameActivity activity) {
        activity.getBaseTitle().getRightContainer().getChildAt(0).performClick();
    }

    @Test
    public void completeReturnsTheTrimmedNewName() {
        RouteNameActivity activity = open("老路线");
        assertEquals("老路线", activity.mEditText.getText().toString());
        activity.mEditText.setText("  西湖环线 ");
        complete(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("西湖环线", shadowOf(activity).getResultIntent().getStringExtra(RouteNameActivity.OUT_ROUTE_NAME));
    }

    @Test
    public void anUnchangedNameGivesNoResult() {
        RouteNameActivity activity = open("老路线");
        complete(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void theClearIconShowsOnlyWithTextAndClearsIt() {
        RouteNameActivity activity = open(null);
        assertEquals(View.INVISIBLE, activity.mClearIv.getVisibility());
        activity.mEditText.setText("环湖");
        assertEquals(View.VISIBLE, activity.mClearIv.getVisibility());
        activity.mClearIv.performClick();
        assertEquals("", activity.mEditText.getText().toString());
        assertEquals(View.INVISIBLE, activity.mClearIv.getVisibility());
    }
}
