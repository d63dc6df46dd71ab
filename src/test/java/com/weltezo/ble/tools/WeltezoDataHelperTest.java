package com.weltezo.ble.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.weltezo.ble.entity.SerializableMap;
import com.weltezo.ble.entity.Sports;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Frames from the weltezo band are checked and turned into the broadcasts BLEService and the band screens read. */
@RunWith(RobolectricTestRunner.class)
public class WeltezoDataHelperTest {

    private Application app;
    private WeltezoDataHelper helper;

    @Before
    public void setUp() throws Exception {
        // the helper keeps the context of its first caller; each test has a new application
        Field instance = WeltezoDataHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        helper = WeltezoDataHelper.getInstance(app);
    }

    /** 0xAA 0x55, length, type, command, payload, then the byte sum from the length on. */
    private static byte[] frame(int type, int command, int... payload) {
        byte[] data = new byte[payload.length + 6];
        data[0] = (byte) 0xaa;
        data[1] = 0x55;
        data[2] = (byte) (payload.length + 2);
        data[3] = (byte) type;
        data[4] = (byte) command;
        for (int i = 0; i < payload.length; i++) {
            data[5 + i] = (byte) payload[i];
        }
        byte sum = 0;
        for (int i = 2; i < data.length - 1; i++) {
            sum += data[i];
        }
        data[data.length - 1] = sum;
        return data;
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void batteryReplyIsBroadcastWithLevelAndState() {
        assertTrue(helper.handleReceiveData(frame(0xd1, 0xc9, 80, 1)));

        Intent intent = lastBroadcast();
        assertEquals("com.launch.ble.action_receive_query_battery", intent.getAction());
        SerializableMap map = (SerializableMap) intent.getSerializableExtra(WeltezoDataHelper.DATA_AFTER_ANALYZE);
        assertEquals(80, map.getMap().get("battery_level"));
        assertEquals(1, map.getMap().get("battery_state"));
    }

    @Test
    public void decodedReadingsAreBroadcastToThisAppOnly() {
        assertTrue(helper.handleReceiveData(frame(0xd1, 0xc9, 80, 1)));

        assertEquals(app.getPackageName(), lastBroadcast().getPackage());
    }

    @Test
    public void badChecksumOrHeadIsReportedAsCheckError() {
        byte[] data = frame(0xd1, 0xc9, 80, 1);
        data[data.length - 1]++;
        assertFalse(helper.handleReceiveData(data));
        assertEquals(WeltezoDataHelper.ACTION_DATA_CHECK_ERROR, lastBroadcast().getAction());

        data = frame(0xd1, 0xc9, 80, 1);
        data[0] = 0x55;
        assertFalse(helper.handleReceiveData(data));
        assertEquals(WeltezoDataHelper.ACTION_DATA_CHECK_ERROR, lastBroadcast().getAction());
    }

    @Test
    public void sportsSyncRunsFromHeaderThroughDataFramesToEnd() {
        // header announcing 28 bytes = two 14-byte sports frames
        helper.handleReceiveData(frame(0xf9, 0xc1, 28, 0));
        assertEquals(WeltezoDataHelper.ACTION_RECEIVE_DATA_LENGTH, lastBroadcast().getAction());
        assertEquals(28, lastBroadcast().getIntExtra(WeltezoDataHelper.DATA_AFTER_ANALYZE, 0));

        int[] payload = {18, 5, 20, 7, 30, 8, 0, 0x10, 0x27, 0, 1, 0x2c, 0x01, 30};
        helper.handleReceiveData(frame(0x19, 0xc1, payload));
        assertEquals(WeltezoDataHelper.ACTION_RECEIVE_SYNC_DATA_CORRECT, lastBroadcast().getAction());
        assertTrue(lastBroadcast().getSerializableExtra(WeltezoDataHelper.DATA_AFTER_ANALYZE) instanceof Sports);

        // a frame out of sequence (0x39 after 0x19) is refused
        helper.handleReceiveData(frame(0x39, 0xc1, payload));
        assertEquals(WeltezoDataHelper.ACTION_RECEIVE_FRAME_CHECK_ERROR, lastBroadcast().getAction());

        helper.handleReceiveData(frame(0x29, 0xc1, payload));
        assertEquals(WeltezoDataHelper.ACTION_RECEIVE_SYNC_DATA_CORRECT, lastBroadcast().getAction());

        helper.handleReceiveData(frame(0xb9, 0xc1));
        assertEquals(WeltezoDataHelper.ACTION_RECEIVE_SYNC_DATA_END, lastBroadcast().getAction());
        assertTrue(lastBroadcast().getBooleanExtra(WeltezoDataHelper.DATA_AFTER_ANALYZE, false));
    }
}
