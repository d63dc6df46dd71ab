package com.milelio.shanpao.ui.groups.group.level;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The group level screen shows the level table the server sends, one band of scores per level. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupLevelDetailActivityTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
        final byte[] body = DESUtils.encryptDES("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"list\":["
                + "{\"level\":1,\"score_down\":0,\"score_up\":100},"
                + "{\"level\":2,\"score_down\":100,\"score_up\":300},"
                + "{\"level\":3,\"score_down\":300,\"score_up\":0}]}}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        NetworkConfig.refreshServerUrl();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(KEY_SETTING);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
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
