package com.milelio.shanpao.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;

/** Tagging a new runners' route (RouteTagActivity): the tags load from a server on this machine, at most three are chosen. */
@RunWith(RobolectricTestRunner.class)
public class RouteTagActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TextView tag(ViewGroup tags, int i) {
        return (TextView) tags.getChildAt(i).findViewById(R.id.tv_content);
    }

    @Test
    public void tagsLoadAndAtMostThreeAreChosen() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"flags\":["
                + "{\"flag_name\":\"湖景\"},{\"flag_name\":\"林荫\"},{\"flag_name\":\"平坦\"},{\"flag_name\":\"夜跑\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteTagActivity.class).putExtra("image_id", 7);
        ActivityController<RouteTagActivity> controller = Robolectric.buildActivity(RouteTagActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RouteTagActivity activity = controller.setup().get();
        ViewGroup tags = activity.findViewById(R.id.childviewcontainer);

        for (int i = 0; i < 250 && tags.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, tags.getChildCount());
        assertEquals("湖景", tag(tags, 0).getText().toString());
        String sent = server.sent.toString();
        assertTrue(sent, sent.contains("UserRunWay"));

        tag(tags, 0).performClick();
        tag(tags, 1).performClick();
        tag(tags, 2).performClick();
        assertNotNull(tag(tags, 2).getTag());
        // A fourth tag takes the place of the third chosen one.
        tag(tags, 3).performClick();
        assertNotNull(tag(tags, 0).getTag());
        assertNotNull(tag(tags, 1).getTag());
        assertNull(tag(tags, 2).getTag());
        assertNotNull(tag(tags, 3).getTag());
        // Clicking a chosen tag again lets it go.
        tag(tags, 0).performClick();
        assertNull(tag(tags, 0).getTag());
    }

    @Test
    public void withoutExtrasATagCanBeChosenAndConfirmSendsNothing() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"flags\":[{\"flag_name\":\"湖景\"}]}}");
        ActivityController<RouteTagActivity> controller = Robolectric.buildActivity(RouteTagActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RouteTagActivity activity = controller.setup().get();
        ViewGroup tags = activity.findViewById(R.id.childviewcontainer);

        for (int i = 0; i < 250 && tags.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tag(tags, 0).performClick();
        assertNotNull(tag(tags, 0).getTag());
        // No location came with the screen: confirming sends no new route.
        activity.findViewById(R.id.tv_sure).performClick();
        String sent = server.sent.toString();
        assertFalse(sent, sent.contains("addRunWay"));
    }
}
