package com.milelio.shanpao.ui.motion.newcalendar.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sport calendar shows the selected day's schedule from the server below the month. */
@RunWith(RobolectricTestRunner.class)
public class MotionCalendarActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setLocal_tag(0);
        SPService.getUserService().saveUserInfo(user);
    }

    @Test
    public void theDaysScheduleIsListed() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            long now = System.currentTimeMillis() / 1000;
            server.serve("10000", "{\"list\":["
                    + "{\"id\":1,\"name\":\"城市马拉松\",\"start_time\":" + now + ",\"end_time\":" + (now + 86400)
                    + ",\"type\":1,\"status\":0,\"is_show\":1},"
                    + "{\"id\":2,\"name\":\"五公里计划\",\"start_time\":" + now + ",\"end_time\":" + now
                    + ",\"type\":4,\"status\":1,\"is_show\":1}]}");
            MotionCalendarActivity activity = Robolectric.buildActivity(MotionCalendarActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MotionCalendarActivity.class)).setup().get();
            ListView list = activity.findViewById(R.id.lv_listview);
            TestApiServer.waitFor(() -> list.getAdapter().getCount() == 2);

            JSONObject sent = null;
            for (JSONObject request : server.allSent) {
                if ("getScheduleList".equals(request.optString("opt"))) sent = request;
            }
            assertEquals("userCenterService", sent.getString("cmd"));
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("城市马拉松", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
            assertEquals("五公里计划", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title)).getText().toString());
            // the schedule sits under the month's pages, in the calendar's own container
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_calendar_container).getVisibility());
            assertEquals(activity.findViewById(R.id.vp_calendar).getParent(), activity.findViewById(R.id.fl_calendar_container).getParent());
        }
    }
}
