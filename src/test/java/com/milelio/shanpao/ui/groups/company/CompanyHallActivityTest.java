package com.milelio.shanpao.ui.groups.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallActivity;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Company hall: the companies the server sends fill the list under the search entry. */
@RunWith(RobolectricTestRunner.class)
public class CompanyHallActivityTest {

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
    public void theCompaniesFillTheHallUnderTheSearchEntry() throws Exception {
        // One answer serves "my companies" (none) and the first page of all companies.
        server.serve("10000", "{\"circle_info\":[],\"perpage\":10,\"list\":[{\"circle_id\":1,\"circle_name\":\"甲公司\","
                + "\"member_num\":12},{\"circle_id\":2,\"circle_name\":\"乙公司\",\"member_num\":30}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCompanyHallActivity(host);
        ActivityController<CompanyHallActivity> controller = Robolectric.buildActivity(CompanyHallActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CompanyHallActivity activity = controller.setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.list);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, server.sent.getInt("page"));

        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        assertTrue(list.getHeight() > 400);
        TextView search = activity.findViewById(R.id.et_search);
        assertTrue(search.getHeight() > 0 && search.getHint().length() > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingTheLastCompanyRemovesTheMyCompanyHeader() throws Exception {
        server.serve("10000", "{\"circle_info\":[{\"circle_id\":5,\"circle_name\":\"我的公司\",\"member_num\":8}],"
                + "\"perpage\":10,\"list\":[{\"circle_id\":1,\"circle_name\":\"甲公司\",\"member_num\":12}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCompanyHallActivity(host);
        ActivityController<CompanyHallActivity> controller = Robolectric.buildActivity(CompanyHallActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CompanyHallActivity activity = controller.setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.list);
        // the ad banner and the "my company" section head the list
        TestApiServer.waitFor(() -> list.getHeaderViewsCount() == 2 && list.getAdapter().getCount() == 1);
        assertEquals(2, list.getHeaderViewsCount());

        // the user has left the company: the refreshed "my companies" answer is empty
        server.serve("10000", "{\"circle_info\":[],\"perpage\":10,\"list\":[{\"circle_id\":1,\"circle_name\":\"甲公司\","
                + "\"member_num\":12}]}");
        EventBus.getDefault().post(new EventFreshGroup());
        TestApiServer.waitFor(() -> list.getHeaderViewsCount() == 1);
        assertEquals(1, list.getHeaderViewsCount());
        controller.pause().stop().destroy();
    }
}
