package com.milelio.shanpao.ui.person.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.common.ui.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The contacts, opened from the message list's right button: 新朋友 heads the list and opens the new friends;
 * the letter index stands at the list's right and scrolls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void theNewFriendsRowReadsItsNameAndOpensThem() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"list\":[{\"follow_uid\":7,\"nickname\":\"小明\",\"first_letter\":\"X\"},"
                    + "{\"follow_uid\":8,\"nickname\":\"阿红\",\"first_letter\":\"A\"}]}");
            MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().visible().get();
            TestApiServer.layOut(messages.getWindow().getDecorView());
            TestApiServer.tap(messages.findViewById(R.id.right_txt));
            ContactActivity activity = Robolectric.buildActivity(ContactActivity.class,
                    shadowOf(messages).getNextStartedActivity()).setup().visible().get();
            TestApiServer.layOut(activity.getWindow().getDecorView());

            MenuItem row = activity.findViewById(R.id.my_new_friend);
            assertEquals("新朋友", row.getTitleText().getText().toString());
            assertEquals(activity.findViewById(R.id.contact_list_view).getWidth(), row.getWidth());
            TestApiServer.tap(row);
            assertEquals(NewFriendActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aLetterOfTheIndexBesideTheListScrollsIt() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            StringBuilder list = new StringBuilder("{\"follow_uid\":8,\"nickname\":\"阿红\",\"first_letter\":\"A\"}");
            for (int i = 0; i < 5; i++) {
                list.append(",{\"follow_uid\":").append(10 + i).append(",\"nickname\":\"宁").append(i).append("\",\"first_letter\":\"N\"}");
            }
            server.serve("10000", "{\"list\":[" + list + "]}");
            // The start (InitializeUtils) points the v1 requests at the server's api address.
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().visible().get();
            TestApiServer.layOut(messages.getWindow().getDecorView());
            TestApiServer.tap(messages.findViewById(R.id.right_txt));
            ContactActivity activity = Robolectric.buildActivity(ContactActivity.class,
                    shadowOf(messages).getNextStartedActivity()).setup().visible().get();
            ListView contacts = activity.findViewById(R.id.contact_list_view);
            TestApiServer.waitFor(() -> contacts.getCount() > 8);
            View root = activity.getWindow().getDecorView();
            TestApiServer.layOut(root);

            View index = activity.findViewById(R.id.mLetterListView);
            assertEquals(480, index.getRight());
            assertEquals(contacts.getHeight(), index.getHeight());
            // The index's middle is N (A to Z and #): the list scrolls past its head and the A rows to the N rows.
            TestApiServer.tap(index);
            assertTrue(contacts.getFirstVisiblePosition() >= 2);
        }
    }

    @Test
    public void aLetterRowOpensNoProfile() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"list\":[{\"follow_uid\":8,\"nickname\":\"阿红\",\"first_letter\":\"A\"}]}");
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().visible().get();
            ListView contacts = activity.findViewById(R.id.contact_list_view);
            TestApiServer.waitFor(() -> contacts.getCount() == 3);
            TestApiServer.layOut(activity.getWindow().getDecorView());

            // Under the head: the letter A, then the follow. A row's click comes after its pressed state.
            TestApiServer.tap(contacts.getChildAt(1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertNull(shadowOf(activity).getNextStartedActivity());
            TestApiServer.tap(contacts.getChildAt(2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("other_person_id", 0));
        }
    }

    @Test
    public void aResumeBeforeTheFollowsAnswerShowsEachFollowOnce() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"list\":[{\"follow_uid\":7,\"nickname\":\"小明\",\"first_letter\":\"X\"},"
                    + "{\"follow_uid\":8,\"nickname\":\"阿红\",\"first_letter\":\"A\"}]}");
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            // Back on the screen before the follows have answered: a second request goes out.
            ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).create().start().resume()
                    .pause().resume().get();
            ListView contacts = activity.findViewById(R.id.contact_list_view);
            TestApiServer.waitFor(() -> server.allSent.stream().filter(r -> "getFollowList".equals(r.optString("opt"))).count() == 2
                    && contacts.getCount() >= 5);
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The head, then A, 阿红, X, 小明.
            assertEquals(5, contacts.getCount());
        }
    }
}
