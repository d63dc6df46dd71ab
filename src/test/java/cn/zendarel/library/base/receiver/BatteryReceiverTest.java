package cn.zendarel.library.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.receiver.base.ActionEvent;
import cn.zendarel.library.base.receiver.base.SPReceiver;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Receivers pass through the woven BroadcastReceiverAspect, which lets a broadcast through only once the user consented. */
@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    private static Intent batteryChanged(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale);
    }

    private static void start(String flavor) {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", flavor, 0, "com.milelio.shanpao", false);
        SLog.init();
    }

    @Test
    public void batteryChangeIsPublishedWithItsPercentage() {
        start("spCheck");
        BatteryReceiver receiver = SPReceiver.get(BatteryReceiver.class);
        assertSame(receiver, SPReceiver.get(BatteryReceiver.class));

        receiver.onReceive(RuntimeEnvironment.getApplication(), batteryChanged(1, 3));
        ActionEvent event = receiver.getObservableAction().getValue();
        assertEquals(Intent.ACTION_BATTERY_CHANGED, event.action);
        assertEquals("1,3,33%", event.extra);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BATTERY_LOW));
        assertEquals(Intent.ACTION_BATTERY_LOW, receiver.getObservableAction().getValue().action);
        assertNull(receiver.getObservableAction().getValue().extra);
    }

    @Test
    public void withoutConsentBroadcastsAreDropped() {
        start("cta");
        BatteryReceiver receiver = new BatteryReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), batteryChanged(45, 100));
        assertNull(receiver.getObservableAction().getValue());

        AppUtils.setCTAAuthentication(true);
        receiver.onReceive(RuntimeEnvironment.getApplication(), batteryChanged(45, 100));
        assertEquals("45,100,45%", receiver.getObservableAction().getValue().extra);
    }
}
