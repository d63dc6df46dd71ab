package com.milelio.shanpao.ui.groups.group.hall;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Group hall: the screen loads the hall from the server and shows the user's groups above the list. */
@RunWith(RobolectricTestRunner.class)
public class GroupHallActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
        GroupHallActivity.all_miles = 0;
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
}
