package com.milelio.shanpao.ui.training.home.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The training records list, as the training tab's records 全部 opens it (TrainRouter.toRecordListActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TrainRecordListActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noRecordsShowTheEmptyPage() throws Exception {
        server.serve("10000", "{\"list\":[]}");
        Activity training = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toRecordListActivity(training);
        TrainRecordListActivity screen = Robolectric.buildActivity(TrainRecordListActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        View window = screen.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(window);
            return screen.findViewById(R.id.nothing_tip).isShown();
        });

        assertTrue(screen.findViewById(R.id.nothing_tip).isShown());
        assertEquals("暂无数据", ((TextView) screen.findViewById(R.id.nothing_tip)).getText().toString());
    }

    @Test
    public void twelveRecordsFillThePage() throws Exception {
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            records.append(i > 1 ? "," : "").append("{\"train_id\":").append(600 + i).append(",\"train_name\":\"训练").append(i)
                    .append("\",\"count_time\":600}");
        }
        server.serve("10000", "{\"list\":[" + records + "]}");
        Activity training = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toRecordListActivity(training);
        TrainRecordListActivity screen = Robolectric.buildActivity(TrainRecordListActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        View window = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.record_list_wrapper);
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(window);
            return list.getChildCount() > 0;
        });

        // the records reach the foot of the page, above the next page's spinner band (40 px)
        int[] at = new int[2];
        list.getLocationInWindow(at);
        assertTrue(at[1] + list.getHeight() >= 760);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertTrue(last.getBottom() >= list.getHeight());
    }
}
