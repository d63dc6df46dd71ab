package com.milelio.shanpao.ui.groups.group.level;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The group level screen shows the level table the server sends, one band of scores per level. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupLevelDetailActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        server.serve("10000", "{\"list\":["
                + "{\"level\":1,\"score_down\":0,\"score_up\":100},"
                + "{\"level\":2,\"score_down\":100,\"score_up\":300},"
                + "{\"level\":3,\"score_down\":300,\"score_up\":0}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String row(RecyclerView list, int position) {
        View item = list.getChildAt(position);
        return ((TextView) item.findViewById(R.id.tv_run_group_level_detail_item_left)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_run_group_level_detail_item_right)).getText();
    }

    @Test
    public void levelTableFromTheServerShowsTheScoreBandOfEachLevel() throws Exception {
        RunGroupLevelDetailActivity activity = Robolectric.buildActivity(RunGroupLevelDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_run_group_level_detail);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("等级|积分", row(list, 0));
        assertEquals("Lv.1|100以下", row(list, 1));
        assertEquals("Lv.2|100-300", row(list, 2));
        assertEquals("Lv.3|300以上", row(list, 3));
    }
}
