package com.milelio.shanpao.ui.training.playing.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.network.old.net.Download;

import com.milelio.shanpao.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A training opened as the training tab opens it (train_id): starting it off Wi-Fi asks before the download. */
@RunWith(RobolectricTestRunner.class)
public class TrainingNormalDetailActivityTest {

    private final TestApiServer server = new TestApiServer();
    /** The download's address: it takes the connection and never answers, so the download stays under way. */
    private ServerSocket silent;

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (silent != null) {
            // the download fails now and leaves no running download behind
            silent.close();
            TestApiServer.waitFor(() -> !Download.isCurrentHaveDownloadingJob());
        }
    }

    private static Dialog wifiTip() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.cb_check) != null) return dialog;
        }
        return null;
    }

    @Test
    public void startingOffWifiAsksAndOkDownloads() throws Exception {
        silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.serve("10000", "{\"id\":501,\"name\":\"晨间唤醒\",\"isJoined\":1,\"download_identify\":\"1\","
                + "\"download_url\":\"http://127.0.0.1:" + silent.getLocalPort() + "/train_501.zip\",\"need_flow\":5242880,\"time_count\":600,"
                + "\"act_list\":[{\"id\":1,\"name\":\"开合跳\"},{\"id\":2,\"name\":\"深蹲\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingNormalDetailActivity.class);
        intent.putExtra("train_id", 501L);
        TrainingNormalDetailActivity activity = Robolectric.buildActivity(TrainingNormalDetailActivity.class, intent).setup().get();
        TextView start = activity.findViewById(R.id.tv_bottom);
        // the detail has come when its name shows
        ArrayList<View> named = new ArrayList<>();
        TestApiServer.waitFor(() -> {
            named.clear();
            activity.getWindow().getDecorView().findViewsWithText(named, "晨间唤醒", View.FIND_VIEWS_WITH_TEXT);
            return !named.isEmpty();
        });

        start.performClick();
        TestApiServer.waitFor(() -> wifiTip() != null);
        Dialog dialog = wifiTip();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("当前非WiFi网络"));

        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
    }
}
