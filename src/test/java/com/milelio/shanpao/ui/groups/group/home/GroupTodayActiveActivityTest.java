package com.milelio.shanpao.ui.groups.group.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.android.controller.ActivityController;

/** Today's activity ranking: each member's row shows the day's metres with the metre word. */
@RunWith(RobolectricTestRunner.class)
public class GroupTodayActiveActivityTest {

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
    public void eachRowShowsTheMembersKilometresWithTheirWord() throws Exception {
        server.serve("10000", "{\"run_group_id\":7,\"count\":2,\"list\":["
                + "{\"user_id\":1,\"nick_name\":\"小明\",\"mileage\":8000},"
                + "{\"user_id\":2,\"nick_name\":\"小红\",\"mileage\":3500}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toTodayActivePage(host, 7);
        ActivityController<GroupTodayActiveActivity> controller = Robolectric.buildActivity(
                GroupTodayActiveActivity.class, shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final View root = controller.setup().get().getWindow().getDecorView();
        final RecyclerView list = root.findViewById(R.id.active_users_list);
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return list.getChildCount() == 2;
        });

        assertEquals("今日8公里", ((TextView) list.getChildAt(0).findViewById(R.id.tv_km)).getText().toString());
        assertEquals("今日3公里", ((TextView) list.getChildAt(1).findViewById(R.id.tv_km)).getText().toString());
        controller.pause().stop().destroy();
    }
}
