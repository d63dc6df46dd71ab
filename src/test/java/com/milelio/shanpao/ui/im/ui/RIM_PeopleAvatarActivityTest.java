package com.milelio.shanpao.ui.im.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A group chat's members, 20 a page, with pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class RIM_PeopleAvatarActivityTest {

    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private static String members() {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            list.append(i > 1 ? "," : "").append("{\"member_user_id\":").append(i).append(",\"nick_name\":\"跑友").append(i).append("\"}");
        }
        return "{\"count\":60,\"list\":[" + list + "]}";
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        server.serve("10000", members());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RIM_PeopleAvatarActivity.class)
                .putExtra("targetId", "group_5")
                .putExtra("conversationType", "GROUP");
        RIM_PeopleAvatarActivity activity = Robolectric.buildActivity(RIM_PeopleAvatarActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.group_chat_list);
        TestApiServer.waitFor(() -> list.getCount() > 20); // the first page beside the list's header and footer

        server.serve("20001", "{}");
        int toasts = ShadowToast.shownToastCount();
        activity.onLoadMore();
        TestApiServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(1, server.firstSent("getGroupMemberList").getInt("page"));

        server.serve("10000", members());
        activity.onLoadMore();
        TestApiServer.waitFor(() -> server.firstSent("getGroupMemberList") != null);

        assertEquals(1, server.firstSent("getGroupMemberList").getInt("page"));
    }
}
