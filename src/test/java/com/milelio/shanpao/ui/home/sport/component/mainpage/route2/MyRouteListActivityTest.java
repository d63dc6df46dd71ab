package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 我的路线: the lists of the user's routes and the title's action that creates a route. */
@RunWith(RobolectricTestRunner.class)
public class MyRouteListActivityTest {

    @Test
    public void aTapOnTheTitlesCreateActionOpensRouteCreation() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        // granted at the app's start, as a user who has set it up has: no permission screen comes between the taps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"route_num\":2,\"list\":["
                    + "{\"type\":2,\"route_id\":11,\"route_name\":\"玄武湖环湖\",\"mileage\":9800,\"complete_num\":35},"
                    + "{\"type\":2,\"route_id\":12,\"route_name\":\"明城墙\",\"mileage\":5200,\"complete_num\":8}]}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // the sport tab shows its sport type 200 ms after it resumes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = home.getWindow().getDecorView();
            TestApiServer.layOut(decor);
            // 我的路线 stands over the sport tab's route page
            TestApiServer.tap(MoreRouteTabsLoadTest.tab(decor, home.getString(R.string.tab_run_route)));
            TestApiServer.waitFor(() -> home.findViewById(R.id.home_my_route).getVisibility() == View.VISIBLE);
            TestApiServer.layOut(decor);
            TestApiServer.tap(home.findViewById(R.id.home_my_route));
            Intent mine = shadowOf(home).getNextStartedActivity();
            assertEquals(MyRouteListActivity.class.getName(), mine.getComponent().getClassName());

            MyRouteListActivity list = Robolectric.buildActivity(MyRouteListActivity.class, mine).setup().get();
            TestApiServer.waitFor(() -> server.firstSent("getCollectRouteInfo") != null);
            View root = list.getWindow().getDecorView();
            TestApiServer.layOut(root);
            TestApiServer.tap(list.getBaseTitle().getRightContainer().getChildAt(0));
            Intent create = shadowOf(list).getNextStartedActivity();
            assertEquals(RouteUploadActivity.class.getName(), create.getComponent().getClassName());
        }
    }
}
