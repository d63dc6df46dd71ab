package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteSelectActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.RouteItemView4Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The nearby and featured route tabs (MoreRouteActivity) locate, take the city of the fix and load their lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoreRouteTabsLoadTest.NanjingGeocoder.class)
public class MoreRouteTabsLoadTest {

    /** The phone's geocoder: it places every fix in Nanjing. */
    @Implements(Geocoder.class)
    public static class NanjingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("江苏省");
            address.setLocality("南京市");
            return Collections.singletonList(address);
        }
    }

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        // The location singleton outlives an earlier test's application: give it this one's.
        RichLocationManager.onMockStateChanged();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LocationManager locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    private static void fix(LocationManager locationManager) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.0417);
        fix.setLongitude(118.7845);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
    }

    @Test
    public void bothTabsLoadWithTheCityOfTheFix() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"route_num\":1,\"list\":["
                + "{\"type\":2,\"route_id\":11,\"route_name\":\"玄武湖环湖\",\"mileage\":9800,\"complete_num\":35}]}}");
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = locationOn();

        MoreRouteActivity activity = Robolectric.buildActivity(MoreRouteActivity.class,
                new Intent(app, MoreRouteActivity.class)).setup().get();
        // The shown tab asks for its first page 250 ms after it becomes visible; the fix comes after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fix(locationManager);
        TestApiServer.waitFor(() -> loadedTabs(activity) == 1);
        assertEquals(1, loadedTabs(activity));
        assertEquals("南京市", server.sent.optString("city_name"));
        assertEquals(2, server.sent.optInt("type"));

        // The featured tab reuses the location the nearby tab got.
        pager(activity.getWindow().getDecorView()).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApiServer.waitFor(() -> loadedTabs(activity) == 2);
        assertEquals(2, loadedTabs(activity));
        assertEquals("南京市", server.sent.optString("city_name"));
        assertEquals(1, server.sent.optInt("type"));
    }

    /** A nearby route row shows no 删除 (no list deletes), and a finger on the row opens that route. */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void routeRowShowsNoDeleteAndOpensItsRoute() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"route_num\":2,\"list\":["
                + "{\"type\":2,\"route_id\":11,\"route_name\":\"玄武湖环湖\",\"mileage\":9800,\"complete_num\":35},"
                + "{\"type\":2,\"route_id\":12,\"route_name\":\"明城墙\",\"mileage\":5200,\"complete_num\":8}]}}");
        LocationManager locationManager = locationOn();
        MoreRouteActivity activity = Robolectric.buildActivity(MoreRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreRouteActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fix(locationManager);
        View decor = activity.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(decor);
            return rows(decor, RouteItemView.class).size() == 2;
        });
        List<RouteItemView> rows = rows(decor, RouteItemView.class);
        assertEquals(2, rows.size());
        for (RouteItemView row : rows) {
            assertFalse("a route row shows 删除", row.findViewById(R.id.iv_delete).isShown());
        }
        TestApiServer.tap(rows.get(0));
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(11L, route.getLongExtra(RouteDetailActivity.EXTRA_ROUTE_ID, 0));
    }

    /** The home screen's route tab (RouteHomeLayout) lists the nearby routes of the fix, one row each. */
    @Test
    public void homeRouteTabShowsTheRoutes() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"route_num\":2,\"list\":["
                + "{\"type\":2,\"route_id\":11,\"route_name\":\"玄武湖环湖\",\"mileage\":9800,\"complete_num\":35},"
                + "{\"type\":2,\"route_id\":12,\"route_name\":\"明城墙\",\"mileage\":5200,\"complete_num\":8}]}}");
        // The phone located a minute ago (the run tab stops any locating when the route tab replaces it).
        LocationManager locationManager = locationOn();
        RichLocationManager.get().getRichLocation(location -> { });
        fix(locationManager);
        TestApiServer.waitFor(() -> RichLocationManager.get().getRichLocation() != null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        tab(decor, activity.getString(R.string.tab_run_route)).performClick();
        TestApiServer.waitFor(() -> rows(decor, RouteItemView4Home.class).size() == 2);
        assertEquals(2, rows(decor, RouteItemView4Home.class).size());
    }

    /** The title's filter: a distance dragged on its tape line and 确定 open the routes of that filter. */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void filterChosenOnItsTapeLineOpensItsRoutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MoreRouteActivity activity = Robolectric.buildActivity(MoreRouteActivity.class,
                new Intent(app, MoreRouteActivity.class)).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        TestApiServer.tap(activity.getBaseTitle().getRightContainer().getChildAt(0));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // 100 px to the right moves the distance line one value back, from 不限 to 10
        View distance = popup.findViewById(R.id.tapelineView2);
        int[] at = new int[2];
        distance.getLocationInWindow(at);
        float y = at[1] + distance.getHeight() / 2f;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            distance.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], step[1], y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApiServer.tap(popup.findViewById(R.id.tv_confirm));
        Intent routes = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteSelectActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("不限", routes.getStringExtra("range"));
        assertEquals("10", routes.getStringExtra("distance"));
    }

    /** The sport tab's page tab of that title. */
    static View tab(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The route rows of this type under the view, top to bottom. */
    private static <T extends View> List<T> rows(View view, Class<T> type) {
        List<T> rows = new ArrayList<>();
        if (type.isInstance(view)) {
            rows.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return rows;
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int loadedTabs(MoreRouteActivity activity) {
        int loaded = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouteListFragment && ((RouteListFragment) fragment).adapter != null
                    && ((RouteListFragment) fragment).adapter.getCount() == 1) {
                loaded++;
            }
        }
        return loaded;
    }
}
