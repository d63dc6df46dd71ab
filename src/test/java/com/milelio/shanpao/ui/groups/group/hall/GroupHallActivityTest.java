package com.milelio.shanpao.ui.groups.group.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Group hall: the screen loads the hall from the server and shows the user's groups above the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GroupHallActivityTest.WuhanGeocoder.class)
public class GroupHallActivityTest {

    /** The phone's geocoder: it places every fix in Wuhan. */
    @Implements(Geocoder.class)
    public static class WuhanGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("湖北省");
            address.setLocality("武汉市");
            return Collections.singletonList(address);
        }
    }

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
        GroupHallActivity.all_miles = 0;
        // The location singleton outlives an earlier test's application: give it this one's.
        RichLocationManager.onMockStateChanged();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hallShowsTheUsersGroupsFromTheServer() throws Exception {
        server.serve("10000", "{\"baseinfo\":{\"create_miles\":50,\"my_count\":1,\"all_count\":1},"
                + "\"mylist\":[{\"run_group_id\":7,\"name\":\"晨跑团\",\"is_colonel\":1}],\"recommendlist\":[],\"list\":[]}");
        ActivityController<GroupHallActivity> controller = Robolectric.buildActivity(GroupHallActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupHallActivity activity = controller.setup().get();
        final StickyListHeadersListView list = activity.findViewById(R.id.list);

        TestApiServer.waitFor(() -> GroupHallActivity.all_miles == 50 && list.getHeaderViewsCount() == 4);

        // the miles needed to create a group come from the hall's base info
        assertEquals(50, GroupHallActivity.all_miles);
        // the ad and the menu, then the "my groups" title and its row
        assertEquals(4, list.getHeaderViewsCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void nearbyGroupsFillTheListUnderTheSearchEntry() throws Exception {
        server.serve("10000", "{\"baseinfo\":{\"create_miles\":50,\"my_count\":0,\"all_count\":2},\"mylist\":[],"
                + "\"recommendlist\":[],\"list\":[{\"run_group_id\":8,\"name\":\"夜跑团\"},{\"run_group_id\":9,\"name\":\"周末团\"}],"
                + "\"count\":2}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the community's join button opens the hall
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupHallActivity2(host);
        ActivityController<GroupHallActivity> controller = Robolectric.buildActivity(GroupHallActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupHallActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.31);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        final StickyListHeadersListView list = activity.findViewById(R.id.list);
        TestApiServer.waitFor(() -> server.firstSent("getNearbyList") != null && list.getAdapter().getCount() == 3);

        // the nearby groups of the fix's city: the "nearby" head, then both groups
        assertEquals("武汉市", server.firstSent("getNearbyList").getString("city"));
        assertEquals(3, list.getAdapter().getCount());
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        assertTrue(list.getHeight() > 400);
        TextView search = activity.findViewById(R.id.et_search);
        assertTrue(search.getHeight() > 0 && search.getHint().length() > 0);

        search.performClick();
        assertEquals(CommonSearchXListActivity2Group.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void theHallShowsOnlyItsOwnBackBarAndItsTapClosesTheHall() throws Exception {
        server.serve("10000", "{\"baseinfo\":{\"create_miles\":50,\"my_count\":2,\"all_count\":2},\"mylist\":["
                + "{\"run_group_id\":7,\"name\":\"晨跑团\"},{\"run_group_id\":8,\"name\":\"夜跑团\"}],\"recommendlist\":[],\"list\":[]}");
        ActivityController<GroupHallActivity> controller = Robolectric.buildActivity(GroupHallActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupHallActivity activity = controller.setup().get();
        TestApiServer.waitFor(() -> GroupHallActivity.all_miles == 50);
        TestApiServer.layOut(activity.getWindow().getDecorView());

        // the layout's bar is the other hall screen's; here it would be a second 返回 that does nothing
        assertFalse(activity.findViewById(R.id.profile).isShown());
        TestApiServer.tap(activity.findViewById(R.id.title_left_action));
        assertTrue(activity.isFinishing());
    }
}
