package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteUploadEvent;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.maplayoutimpl.GaodeImplement;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteIntroduceAddActivity;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A route's detail, opened as the route lists open it: the details panel under the route's activity bar. The window is
 * as large as the tests lay the screen out, because the panel takes its range once from the height the screen has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RouteDetailActivityTest {

    /** One answer for all: the route's post, its path and its two ranked runners. */
    private static final String ROUTE = "{\"id\":88,\"user_id\":7,\"reply_num\":2,\"hits_num\":3,"
            + "\"roadbook\":{\"route_id\":11,\"route_name\":\"玄武湖环湖\",\"online_status\":1,\"mileage\":9800,\"runner\":35},"
            + "\"mileage\":9800,\"online_status\":1,\"path\":[{\"lat\":32.07,\"lon\":118.79},{\"lat\":32.08,\"lon\":118.80}],"
            + "\"list\":[{\"user_id\":5,\"nick_name\":\"晨跑者\",\"rank\":1,\"complete_num\":12,\"complete_days\":10,\"average_speed\":3.2},"
            + "{\"user_id\":6,\"nick_name\":\"夜跑者\",\"rank\":2,\"complete_num\":8,\"complete_days\":7,\"average_speed\":2.9}]}";

    @Test
    public void theRankTabsAndTheCommentInputTakeTheirTaps() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            RouteDetailActivity detail = open(server);
            View root = detail.getWindow().getDecorView();

            // the finger pulls the details panel up by the route's name
            View name = detail.findViewById(R.id.tv_route_name);
            int[] at = new int[2];
            name.getLocationInWindow(at);
            float y = at[1] + name.getHeight() / 2f;
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, y, 0));
            for (int step = 1; step <= 4; step++) {
                root.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, MotionEvent.ACTION_MOVE, 240, y - step * 100, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 240, y - 400, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestApiServer.layOut(root);

            View speedTab = find(root, "累计成绩榜");
            TestApiServer.tap(speedTab);
            assertTrue(speedTab.isSelected());
            TestApiServer.tap(detail.findViewById(R.id.tv_input));
            Dialog comment = ShadowDialog.getLatestDialog();
            assertTrue(comment.isShowing());
            assertNotNull(comment.findViewById(R.id.et_content));
        }
    }

    @Test
    public void theLoweredPanelsAddIntroductionTakesItsTap() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            RouteDetailActivity detail = open(server);
            shadowOf(detail).clearNextStartedActivities(); // the map's location permission
            TestApiServer.tap(find(detail.getWindow().getDecorView(), "添加介绍"));
            assertEquals(RouteIntroduceAddActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theLoweredPanelLeavesTheToRouteButtonItsTapWhichFramesTheRouteAndSwitchesItsWord() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            RouteDetailActivity detail = open(server);
            MapLayout map = detail.findViewById(R.id.motionMapView);
            View toRoute = detail.findViewById(R.id.cardViewToRoute);
            TestApiServer.waitFor(() -> map.getMapCameraman().getEdge() != null); // the route's path is drawn
            map.getMapCameraman().moveCamera(new LatLon(0, 0, Coord.GCJ02)); // the map moved away from the route

            TestApiServer.tap(toRoute);
            assertEquals("whole", toRoute.getTag());
            LatLon center = map.getMapProjection().getCenterLatLon();
            assertTrue(center.getLat() > 32 && center.getLat() < 32.1 && center.getLon() > 118.7 && center.getLon() < 118.9);
            ImageView picture = (ImageView) ((ViewGroup) toRoute).getChildAt(0);
            assertEquals(R.drawable.ic_route_map_to_route, shadowOf(picture.getDrawable()).getCreatedFromResId());

            TestApiServer.tap(toRoute);
            assertNull(toRoute.getTag());
            assertEquals(R.drawable.ic_route_map_to_route_and_me, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theUsersRouteThatDidNotPassFetchesItsPostOncePerUpload() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            // the signed-in user's own route, turned down by the review
            open(server, ROUTE.replace("\"user_id\":7", "\"user_id\":42").replace("\"online_status\":1", "\"online_status\":3"));
            int fetched = postFetches(server);

            for (int upload = 1; upload <= 2; upload++) {
                SpBus.send(new RouteUploadEvent());
                for (int i = 0; i < 25; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }

            assertEquals(fetched + 2, postFetches(server));
        }
    }

    @Test
    public void theSharedPostersMapIsDestroyedWithTheShareScreen() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            RouteDetailActivity detail = open(server);
            shadowOf(detail).clearNextStartedActivities(); // the map's location permission
            TestApiServer.tap(detail.findViewById(R.id.iv_share));
            Intent share = shadowOf(detail).getNextStartedActivity();
            List<Integer> events = new ArrayList<>();
            MapLayout.init(context -> new GaodeImplement() {
                @Override
                public void onLifeCycle(int lifeCycle, Bundle savedInstanceState) {
                    events.add(lifeCycle);
                    super.onLifeCycle(lifeCycle, savedInstanceState);
                }
            });

            Robolectric.buildActivity(RouteShareActivity.class, share).setup().pause().stop().destroy();
            assertEquals(Arrays.asList(1, 2, 3, 5), events);
        }
    }

    private static int postFetches(TestApiServer server) {
        int count = 0;
        for (JSONObject request : server.allSent) {
            if ("getPostInfo".equals(request.optString("opt"))) count++;
        }
        return count;
    }

    private static RouteDetailActivity open(TestApiServer server) throws Exception {
        return open(server, ROUTE);
    }

    private static RouteDetailActivity open(TestApiServer server, String route) throws Exception {
        server.serve("10000", route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteDetailActivity.class)
                .putExtra(RouteDetailActivity.EXTRA_ROUTE_ID, 11L).putExtra(RouteDetailActivity.EXTRA_AWAY_FROM_IN_METER, 1200);
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // the panel takes its place 100 ms after the screen has a height
        for (int i = 0; i < 50 && (find(root, "夜跑者") == null || find(root, "添加介绍") == null); i++) {
            TestApiServer.layOut(root);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the panel takes no touch while it slides to its place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApiServer.layOut(root);
        return detail;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
