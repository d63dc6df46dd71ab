package com.milelio.shanpao.ui.motion.motionrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The step record list, opened as GoTo opens it, shows the user's step statistics in its header and a row a day. */
@RunWith(RobolectricTestRunner.class)
public class StepRecordActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void stepStatisticsAreShown() throws Exception {
        server.serve("10000", "{\"step_numbers\":10000,\"max_step_numbers\":8000,\"list\":["
                + "{\"year\":2024,\"month\":3,\"day\":20,\"step_num\":8000,\"is_month_max\":1},"
                + "{\"year\":2024,\"month\":3,\"day\":19,\"step_num\":2000,\"is_month_max\":2}]}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toStepRecordActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StepRecordActivity.class.getName(), intent.getComponent().getClassName());

        final StepRecordActivity activity = Robolectric.buildActivity(StepRecordActivity.class, intent).setup().get();
        final TextView best = (TextView) activity.findViewById(R.id.tv_day_step);
        TestApiServer.waitFor(() -> "8000".contentEquals(best.getText()));

        assertEquals("8000", best.getText().toString());
        assertEquals("UserCenter", server.sent.getString("cmd"));
        // a row a day under its month's title, with the change from the day before
        ListView list = (ListView) activity.findViewById(R.id.listview);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        TestApiServer.waitFor(() -> adapter.getWrappedAdapter().getCount() == 2);
        assertEquals(2, adapter.getWrappedAdapter().getCount());
        View first = adapter.getWrappedAdapter().getView(0, null, list);
        View second = adapter.getWrappedAdapter().getView(1, null, list);
        assertEquals("3-20", ((TextView) first.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("+6000", ((TextView) first.findViewById(R.id.tv_change)).getText().toString());
        assertEquals("2000", ((TextView) second.findViewById(R.id.tv_steps)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_title).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.layout_title).getVisibility());
    }
}
