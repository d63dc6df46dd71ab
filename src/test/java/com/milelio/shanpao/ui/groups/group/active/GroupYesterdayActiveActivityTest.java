package com.milelio.shanpao.ui.groups.group.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Yesterday's activity detail: after a failed first load, 刷新 loads the shown tab again; the unchosen tab reads on the page. */
@RunWith(RobolectricTestRunner.class)
public class GroupYesterdayActiveActivityTest {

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
    public void refreshAfterAFailedFirstLoadLoadsTheTabAgain() throws Exception {
        // offline, the first load fails and the error page shows
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        server.serveRaw(500, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupYestActiveActivity(host, 7, true);
        ActivityController<GroupYesterdayActiveActivity> controller = Robolectric.buildActivity(
                GroupYesterdayActiveActivity.class, shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final View root = controller.setup().get().getWindow().getDecorView();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        final View refresh = root.findViewById(R.id.null_page_yesterday).findViewById(R.id.btn_refresh);
        TestApiServer.waitFor(refresh::isShown);
        TestApiServer.layOut(root);
        assertTrue(refresh.isShown());

        // back online, 刷新 asks for the completed members again
        shadowOf(cm).setActiveNetworkInfo(online);
        server.serve("10000", "{\"top_list\":{\"com_num\":2,\"not_com_num\":0},\"page\":0,\"perpage\":10,\"list\":["
                + "{\"user_id\":1,\"user_name\":\"小明\",\"star_value\":2,\"day_mileage\":3000},"
                + "{\"user_id\":2,\"user_name\":\"小红\",\"star_value\":1,\"day_mileage\":0}]}");
        TestApiServer.tap(refresh);
        TestApiServer.waitFor(() -> server.firstSent("getLastActive") != null);

        assertNotNull(server.firstSent("getLastActive"));
        assertEquals("1", server.firstSent("getLastActive").getString("type"));
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theUnchosenTabReadsOnThePage() throws Exception {
        server.serve("10000", "{\"top_list\":{\"user_name\":\"小明\",\"person_target\":5000,\"day_mileage\":2000,\"is_join\":1,"
                + "\"com_num\":2,\"not_com_num\":3},\"page\":0,\"perpage\":10,"
                + "\"list\":[{\"user_id\":5,\"user_name\":\"晨跑者\",\"star_value\":2,\"day_mileage\":3000},"
                + "{\"user_id\":6,\"user_name\":\"慢跑者\",\"star_value\":1,\"day_mileage\":0}]}");
        GroupActiveActivity today = Robolectric.buildActivity(GroupActiveActivity.class,
                new Intent().putExtra("group_id", 7)).setup().get();
        TestApiServer.waitFor(() -> "小明".contentEquals(((TextView) today.findViewById(R.id.tv_active_user)).getText()));
        TestApiServer.layOut(today.getWindow().getDecorView());
        TestApiServer.tap(today.findViewById(R.id.tv_yesterday_active));
        GroupYesterdayActiveActivity detail = Robolectric.buildActivity(GroupYesterdayActiveActivity.class,
                shadowOf(today).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView unchosen = detail.findViewById(R.id.tv_right);
        TestApiServer.waitFor(() -> unchosen.getText().toString().equals("未完成（3）"));

        assertEquals("getLastActive", server.sent.getString("opt"));
        assertTrue(ColorUtils.calculateContrast(unchosen.getCurrentTextColor(), groundUnder(unchosen)) > 2.5);
    }

    /** The colour of the nearest opaque ground at or behind the view (the window's at the last). */
    private static int groundUnder(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        throw new AssertionError("no ground behind " + view);
    }
}
