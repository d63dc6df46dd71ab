package com.milelio.shanpao.ui.person.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start a group chat (the contacts' menu): the search's result row shows while the box holds words and goes when it is cleared. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGroupChatActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void theSearchResultGoesWhenTheBoxIsCleared() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"list\":[{\"follow_uid\":7,\"nickname\":\"小明\",\"first_letter\":\"X\",\"is_follow\":2},"
                    + "{\"follow_uid\":8,\"nickname\":\"阿红\",\"first_letter\":\"A\",\"is_follow\":2}]}");
            // The start (InitializeUtils) points the v1 requests at the server's api address.
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().visible().get();
            ListView contactList = contacts.findViewById(R.id.contact_list_view);
            TestApiServer.waitFor(() -> contactList.getCount() > 3);
            TestApiServer.layOut(contacts.getWindow().getDecorView());
            TestApiServer.tap(contacts.findViewById(R.id.right_res));
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            TestApiServer.layOut(menu.getRootView());
            TestApiServer.tap(menu.findViewById(R.id.menu_chart));
            LaunchGroupChatActivity activity = Robolectric.buildActivity(LaunchGroupChatActivity.class,
                    shadowOf(contacts).getNextStartedActivity()).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            ListView results = activity.findViewById(R.id.search_list);
            EditText box = activity.findViewById(R.id.et_search);

            box.setText("阿");
            TestApiServer.layOut(root);
            assertTrue(results.isShown());
            assertEquals("阿红", ((TextView) results.getChildAt(0).findViewById(R.id.name)).getText().toString());

            box.setText("");
            TestApiServer.layOut(root);
            assertFalse(results.isShown());
            assertTrue(activity.findViewById(R.id.contact_list_view).isShown());
        }
    }
}
