package com.milelio.shanpao.ui.person.contact2_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListViewHeader;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact2_8.fragment.FragmentFriendsAttention;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * My friends: three tabs; the followed list loads with the friends both follow placed first. Another user's
 * lists show their rows. The shared follows' list ends its refresh on an empty reply.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFollowedListShowsCommonFriendsFirst() throws Exception {
        // One answer serves the three tabs' first pages alike.
        server.serve("10000", "{\"page\":0,\"perpage\":10,"
                + "\"list\":[{\"user_id\":5,\"nickname\":\"阿明\"},{\"user_id\":6,\"nickname\":\"小周\"}],"
                + "\"common_list\":[{\"user_id\":7,\"nickname\":\"老王\"}]}");
        MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_my_friends)).getAdapter().getCount());
        // The lists ask for their first page a moment after they show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FragmentFriendsAttention attention = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFriendsAttention) attention = (FragmentFriendsAttention) f;
        }
        ListAdapter list = ((HeaderViewListAdapter) ((ListView) attention.getView()
                .findViewById(R.id.firend_list)).getAdapter()).getWrappedAdapter();

        TestApiServer.waitFor(() -> list.getCount() == 3);
        assertEquals(3, list.getCount());
        assertEquals("老王", ((FansBean) list.getItem(0)).nickname);
        assertEquals(1, ((FansBean) list.getItem(0)).holder);
        assertEquals("阿明", ((FansBean) list.getItem(1)).nickname);
        assertEquals(2, ((FansBean) list.getItem(1)).holder);
    }

    @Test
    public void anotherUsersFollowedListShowsItsRows() throws Exception {
        server.serve("10000", "{\"page\":0,\"perpage\":10,"
                + "\"list\":[{\"user_id\":5,\"nickname\":\"阿明\"},{\"user_id\":6,\"nickname\":\"小周\"}]}");
        // Opened from another user's page as PeopleDetailsActivity opens it.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoTo.toMyFriendsActivity(page, 30, 1, 0);
        Intent intent = shadowOf(page).getNextStartedActivity();
        MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_my_friends)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FragmentFriendsAttention attention = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFriendsAttention) attention = (FragmentFriendsAttention) f;
        }
        ListView list = attention.getView().findViewById(R.id.firend_list);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30, server.sent.getInt("other_user_id"));
        assertTrue(list.getHeight() > 0);
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getHeight() > 0 && list.getChildAt(i).getBottom() <= list.getHeight()) {
                assertEquals(shown == 0 ? "阿明" : "小周", name.getText().toString());
                shown++;
            }
        }
        assertEquals(2, shown);
    }

    @Test
    public void aFollowedListOfCommonFriendsOnlyShowsThem() throws Exception {
        server.serve("10000", "{\"page\":0,\"perpage\":10,\"common_list\":[{\"user_id\":7,\"nickname\":\"老王\"}]}");
        MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FragmentFriendsAttention attention = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFriendsAttention) attention = (FragmentFriendsAttention) f;
        }
        ListAdapter list = ((HeaderViewListAdapter) ((ListView) attention.getView()
                .findViewById(R.id.firend_list)).getAdapter()).getWrappedAdapter();

        TestApiServer.waitFor(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());
        assertEquals("老王", ((FansBean) list.getItem(0)).nickname);
    }

    @Test
    public void anEmptySharedFollowListEndsTheRefresh() throws Exception {
        server.serve("10000", "{\"list\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonAttentionAcitivity.class).putExtra("other_friend_id", 30);
        CommonAttentionAcitivity activity = Robolectric.buildActivity(CommonAttentionAcitivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        XListView list = activity.findViewById(R.id.firend_list);

        TestApiServer.waitFor(() -> list.mHeaderView.getState() == XListViewHeader.STATE_NORMAL);
        assertEquals(30, server.sent.getInt("other_user_id"));
        assertEquals(XListViewHeader.STATE_NORMAL, list.mHeaderView.getState());
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
