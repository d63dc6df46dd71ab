package com.milelio.shanpao.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.bean.UserCallInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone-bill records of the wallet (MyCallDetailActivity) load by month from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MyCallDetailActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MyCallDetailActivity open() {
        UserCallInfoBean info = new UserCallInfoBean();
        info.phone = "13800000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCallDetailActivity.class)
                .putExtra("USERCALLINFOBEAN", info);
        ActivityController<MyCallDetailActivity> controller = Robolectric.buildActivity(MyCallDetailActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** The screen's own empty text, beside the list (other R.id.text views stand in the title and the list footer). */
    private static View emptyText(MyCallDetailActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(R.id.swipe).getParent();
        return root.getChildAt(1);
    }

    private static void waitFor(MyCallDetailActivity activity, Runnable check) throws Exception {
        AssertionError last = null;
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
            }
        }
        throw last;
    }

    @Test
    public void billsLoadGroupedByMonth() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"list\":["
                + "{\"month\":201806,\"month_total_bills\":\"10\",\"month_exchange_bills\":\"5\",\"month_expire_bills\":\"0\",\"bill_detail_list\":["
                + "{\"bill_type\":1,\"money\":\"10.00\",\"remarks\":\"跑步奖励\",\"status\":1,\"create_time\":1528000000},"
                + "{\"bill_type\":2,\"money\":\"5.00\",\"status\":1,\"create_time\":1529000000}]},"
                + "{\"month\":201805,\"month_total_bills\":\"3\",\"month_exchange_bills\":\"0\",\"month_expire_bills\":\"0\",\"bill_detail_list\":["
                + "{\"bill_type\":1,\"money\":\"3.00\",\"remarks\":\"签到奖励\",\"status\":1,\"create_time\":1526000000}]}]}}");
        MyCallDetailActivity activity = open();
        PinnedHeaderExpandableListView list = activity.findViewById(R.id.call_list);
        View empty = emptyText(activity);

        waitFor(activity, () -> assertEquals(2, list.getExpandableListAdapter().getGroupCount()));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        String sent = server.sent.toString();
        assertTrue(sent, sent.contains("getCallBill") && sent.contains("13800000000"));
    }

    @Test
    public void aServerErrorShowsTheEmptyText() throws Exception {
        server.serveEnvelope("{\"result\":\"20001\",\"result_err_msg\":\"err\",\"data\":{}}");
        MyCallDetailActivity activity = open();
        View empty = emptyText(activity);

        waitFor(activity, () -> assertEquals(View.VISIBLE, empty.getVisibility()));
        assertEquals(View.GONE, activity.findViewById(R.id.call_list).getVisibility());
    }
}
