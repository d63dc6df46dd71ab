package com.milelio.shanpao.ui.home.sport.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The likes list of a step record (stepFindRankService/getFollowClickList) from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MineFavorActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MineFavorActivity open(String envelope) throws Exception {
        server.serveEnvelope(envelope);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFavorActivity.class)
                .putExtra("user_id", 42L).putExtra("record_id", 7L);
        MineFavorActivity activity = Robolectric.buildActivity(MineFavorActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_favor);
        View empty = activity.findViewById(R.id.ll_empty);
        for (int i = 0; i < 250 && list.getVisibility() != View.GONE && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void likesOfTheRecordAreListed() throws Exception {
        MineFavorActivity activity = open("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"follow_click_list\":["
                + "{\"user_id\":5,\"nick_name\":\"晨跑小王\",\"praise_time\":\"08:30\"},"
                + "{\"user_id\":6,\"nick_name\":\"夜跑阿李\",\"praise_time\":\"21:05\"}]}}");

        RecyclerView list = activity.findViewById(R.id.rv_favor);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        String sent = server.sent.toString();
        assertTrue(sent, sent.contains("getFollowClickList") && sent.contains("\"record_id\":7"));
    }

    @Test
    public void noLikesShowsTheEmptyView() throws Exception {
        MineFavorActivity activity = open("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"follow_click_list\":[]}}");

        assertEquals(View.GONE, activity.findViewById(R.id.rv_favor).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aRefusedRequestTakesTheLoadingDialogDown() throws Exception {
        server.serveEnvelope("{\"result\":\"20001\",\"result_err_msg\":\"busy\",\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFavorActivity.class)
                .putExtra("user_id", 42L).putExtra("record_id", 7L);
        Robolectric.buildActivity(MineFavorActivity.class, intent).setup();
        // the loading dialog that the screen showed when it asked
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApiServer.waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
    }
}
