package com.milelio.shanpao.ui.motion.motionresult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Today's sport chart asks for the day's motions and shows the totals and the outdoor bucket. */
@RunWith(RobolectricTestRunner.class)
public class TodaySportChartTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dayTotalsAreShown() throws Exception {
        server.serve("10000", "{\"sum_run_mileage\":12000,\"sum_step_num\":3456,\"use_calorie\":500,\"list\":[]}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        final TodaySportChart activity = Robolectric.buildActivity(TodaySportChart.class,
                new Intent(RuntimeEnvironment.getApplication(), TodaySportChart.class)).setup().get();
        final TextView percent = (TextView) activity.findViewById(R.id.tv_percent);
        TestApiServer.waitFor(() -> percent.getText().length() > 0);

        assertEquals("UserMotion", server.sent.getString("cmd"));
        assertEquals("getDayMotions", server.sent.getString("opt"));
        assertEquals("80%", percent.getText().toString());
        assertEquals("3456步", ((TextView) activity.findViewById(R.id.tv_walk_step)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_data).getVisibility());
    }
}
