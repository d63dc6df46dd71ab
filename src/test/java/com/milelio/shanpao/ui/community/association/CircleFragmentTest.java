package com.milelio.shanpao.ui.community.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The community's circle page asks the ad server for its banner first; once the ad server answers,
 * with ads or with none, the user's circles load from the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {

    private static final String MY_CIRCLES = "{\"user_id\":3021,\"circle_info\":["
            + "{\"circle_id\":501,\"circle_name\":\"晨跑团\",\"member_num\":12},"
            + "{\"circle_id\":502,\"circle_name\":\"夜跑企业\",\"member_num\":30}]}";

    /** My circles, and the list that the recommendations and the circle activities read. */
    private static final String MY_CIRCLES_AND_ACTIVITIES = MY_CIRCLES.substring(0, MY_CIRCLES.length() - 1)
            + ",\"list\":[{\"circle_activity_id\":71,\"circle_id\":501,\"circle_name\":\"晨跑团\",\"title\":\"周末十公里\"},"
            + "{\"circle_activity_id\":72,\"circle_id\":502,\"circle_name\":\"夜跑企业\",\"title\":\"城市夜跑\"}]}";

    /** Two banner ads, each with its picture and its landing page. */
    private static final String TWO_ADS = "{\"code\":70200,\"ads\":["
            + "{\"material_style\":0,\"image\":\"drawable://" + R.drawable.gg_icon + "\",\"adtype\":\"redirect\",\"impr_url\":[],\"landing_url\":\"http://127.0.0.1:1/one\"},"
            + "{\"material_style\":0,\"image\":\"drawable://" + R.drawable.default_item + "\",\"adtype\":\"redirect\",\"impr_url\":[],\"landing_url\":\"http://127.0.0.1:1/two\"}]}";

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(3021);
        user.setUser_token("tok-3021");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page and waits until the user's circles are listed; returns the circles' container. */
    private ViewGroup openAndWaitForCircles() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CircleFragment fragment = new CircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ViewGroup container = fragment.getView().findViewById(R.id.ll_group_container);
        TestApiServer.waitFor(() -> myCircles(container) != null && myCircles(container).getAdapter().getItemCount() == 2);
        return container;
    }

    private static RecyclerView myCircles(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof CircleItemView) {
                return container.getChildAt(i).findViewById(R.id.circle_item_recycler_view);
            }
        }
        return null;
    }

    /** The circle activities row, the last row the page adds; null until it is there. */
    private static RecyclerView circleActivities(ViewGroup container) {
        View last = container.getChildAt(container.getChildCount() - 1);
        RecyclerView row = last.findViewById(R.id.circle_item_recycler_view);
        return row != null && row.findViewById(R.id.item_activity_name) != null ? row : null;
    }

    @Test
    public void circlesLoadAfterTheAdServerAnswersWithAds() throws Exception {
        server.serve("10000", MY_CIRCLES).servePath("/ad/", "{\"code\":70200,\"ads\":["
                + "{\"material_style\":0,\"image\":\"http://127.0.0.1:1/a.png\",\"adtype\":\"redirect\"},"
                + "{\"material_style\":0,\"image\":\"http://127.0.0.1:1/b.png\",\"adtype\":\"redirect\"}]}");
        ViewGroup container = openAndWaitForCircles();

        assertEquals(2, myCircles(container).getAdapter().getItemCount());
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof AdsBanner);
        assertEquals(2, ((AdsBanner) banner).getData().size());
    }

    @Test
    public void circlesLoadWhenTheAdServerHasNoAd() throws Exception {
        server.serve("10000", MY_CIRCLES).servePath("/ad/", "{\"code\":70204}");
        ViewGroup container = openAndWaitForCircles();

        assertEquals(2, myCircles(container).getAdapter().getItemCount());
        for (int i = 0; i < container.getChildCount(); i++) {
            assertFalse(container.getChildAt(i) instanceof AdsBanner);
        }
    }

    @Test
    public void bothOfMyCirclesShowSideBySide() throws Exception {
        server.serve("10000", MY_CIRCLES).servePath("/ad/", "{\"code\":70204}");
        RecyclerView circles = myCircles(openAndWaitForCircles());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, circles.getChildCount());
        View second = circles.getChildAt(1);
        assertTrue(second.getLeft() > 0 && second.getRight() <= circles.getWidth());
    }

    @Test
    public void bothCircleActivitiesShowSideBySide() throws Exception {
        server.serve("10000", MY_CIRCLES_AND_ACTIVITIES).servePath("/ad/", "{\"code\":70204}");
        ViewGroup container = openAndWaitForCircles();
        TestApiServer.waitFor(() -> circleActivities(container) != null && circleActivities(container).getChildCount() == 2);
        RecyclerView activities = circleActivities(container);

        assertEquals(2, activities.getChildCount());
        View second = activities.getChildAt(1);
        assertTrue(second.getLeft() > 0 && second.getRight() <= activities.getWidth());
        assertEquals("城市夜跑", ((TextView) second.findViewById(R.id.item_activity_name)).getText().toString());
    }


    /** Taps the banner's page that is on screen; returns the address of the page it opens. */
    private static String tapShownAd(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                TestApiServer.tap(page);
            }
        }
        Intent opened = shadowOf((FragmentActivity) pager.getContext()).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("url");
    }

    @Test
    public void eachBannerAdOpensItsPageWhenTappedOnScreen() throws Exception {
        server.serve("10000", MY_CIRCLES).servePath("/ad/", TWO_ADS);
        ViewGroup container = openAndWaitForCircles();
        TestApiServer.waitFor(() -> container.getChildAt(0) instanceof AdsBanner);
        ViewPager pager = ((AdsBanner) container.getChildAt(0)).getViewpage();
        // the banner takes its height once its pictures have come
        TestApiServer.waitFor(() -> pager.getHeight() > 0);

        assertTrue(tapShownAd(pager).startsWith("http://127.0.0.1:1/one"));
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertTrue(tapShownAd(pager).startsWith("http://127.0.0.1:1/two"));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theFirstBannerAdTakesItsTapWhenTheCommunityTabOpensOnTheRunnersPage() throws Exception {
        server.serve("10000", MY_CIRCLES).servePath("/ad/", TWO_ADS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestApiServer.tap(home.findViewById(R.id.home_tab_community));
        // the runners' page is built beside 热门 and loads its banner there, off screen
        TestApiServer.waitFor(() -> home.findViewById(R.id.ll_group_container) != null);
        ViewGroup container = home.findViewById(R.id.ll_group_container);
        TestApiServer.waitFor(() -> container.getChildAt(0) instanceof AdsBanner && container.getChildAt(0).getHeight() > 0);
        ViewPager pager = ((AdsBanner) container.getChildAt(0)).getViewpage();
        ArrayList<View> tabs = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(tabs, "跑者圈", View.FIND_VIEWS_WITH_TEXT);
        TestApiServer.tap(tabs.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the screen draws its next frame, with the runners' page in place
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        while (shadowOf(home).getNextStartedActivity() != null) { } // the tabs' permission requests

        assertTrue(tapShownAd(pager).startsWith("http://127.0.0.1:1/one"));
    }
}
