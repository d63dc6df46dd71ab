package com.milelio.shanpao.ui.person.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts, opened from the message list's right button: 新朋友 heads the list and opens the new friends. */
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
}
