package com.milelio.shanpao.ui.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;
import com.milelio.shanpao.ui.im.logic.PushExtrasListenerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomPushBroadcastReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // the receiver aspect reads the config and logs; the app sets both up at start
        SPConfig.init(RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
    }

    @After
    public void tearDown() {
        PushExtrasListenerManager.get().removeAll();
    }

    private void addListener(final String name, final int type) {
        PushExtrasListenerManager.get().add(new IPushExtrasListener() {
            @Override
            public boolean onNotificationMessageArrived(Context c, PushExtrasBean bean, String originJson) {
                return false;
            }

            @Override
            public boolean onNotificationMessageClicked(Context c, PushExtrasBean bean, String originJson) {
                calls.add(name + ":" + bean.msg_type + ":" + bean.fromPush);
                return bean.msg_type == type;
            }
        });
    }

    @Test
    public void click_goesThroughListenersUntilOneConsumesIt() {
        addListener("charity", 63);
        addListener("uri", 66);
        addListener("after", 66);

        Intent intent = new Intent(context, CustomPushBroadcastReceiver.class);
        intent.putExtra("PushExtrasBean", "{\"msg_type\":66,\"jumpUrl\":\"shanpao://home\"}");
        intent.putExtra("PushExtrasID", "push-1");
        new CustomPushBroadcastReceiver().onReceive(context, intent);

        assertEquals(2, calls.size());
        assertEquals("charity:66:true", calls.get(0));
        assertEquals("uri:66:true", calls.get(1));
    }

    @Test
    public void clickWithoutExtras_reachesNoListener() {
        addListener("uri", 66);

        new CustomPushBroadcastReceiver().onReceive(context, new Intent());

        assertTrue(calls.isEmpty());
    }
}
