package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendarel.component.network.TestApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Choosing the track of a new route (ChooseSportRecordActivity, as RouteCreateFragment opens it): the user's records. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSportRecordActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheUsersRecords() throws Exception {
        server.serve("10000", "{\"page\":0,\"count\":2,\"perpage\":10,\"list\":["
                + "{\"motion_id\":501,\"run_mileage\":5200,\"valid_distance\":5200,\"time_use\":1800,\"start_time\":1765000000},"
                + "{\"motion_id\":502,\"run_mileage\":3100,\"valid_distance\":3100,\"time_use\":1100,\"start_time\":1765100000}]}");
        ChooseSportRecordActivity activity = Robolectric.buildActivity(ChooseSportRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseSportRecordActivity.class)).setup().get();
        // The list asks for its first page 250 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View decor = activity.getWindow().getDecorView();
        TestApiServer.waitFor(() -> records(decor) == 2);
        // The rows are built when the list lays them out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, records(decor));
        assertEquals("getUserRecordList", server.sent.optString("opt"));
        assertEquals(1, server.sent.optInt("is_mine"));
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int records(View decor) {
        ListView list = list(decor);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
