package com.milelio.shanpao.ui.equip.miguheadphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.miguheadphone.view.frame.MiguHPBoundFrame;
import com.milelio.shanpao.ui.equip.miguheadphone.view.frame.MiguHPSearchingFrame;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The Jabra headphone screen asks for Bluetooth, searches for the headphone and closes on unbinding. */
@RunWith(RobolectricTestRunner.class)
public class MiguHeadPhoneActivityTest {

    private final java.util.List<ActivityController<MiguHeadPhoneActivity>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    /** destroyed screens drop their frames' equipment callbacks and their EventBus registration */
    @After
    public void tearDown() {
        for (ActivityController<MiguHeadPhoneActivity> controller : opened) {
            controller.destroy();
        }
    }

    private MiguHeadPhoneActivity open() {
        ActivityController<MiguHeadPhoneActivity> controller = Robolectric.buildActivity(MiguHeadPhoneActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        MiguHeadPhoneActivity activity = controller.setup().get();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withBluetoothOnItSearchesAndUnbindingClosesTheScreen() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharedPreferencesUtils.saveSharedPreferences(RuntimeEnvironment.getApplication(), "heart_rate_equip_name", "Jabra");

        MiguHeadPhoneActivity activity = open();

        LinearLayout root = activity.findViewById(R.id.ll_headphone_main);
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(1) instanceof MiguHPSearchingFrame);

        EventBus.getDefault().post(new MiguHPEvent(MiguHPEvent.MIGU_HEAD_PHONE_EVENT_UNBOUND));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("", SharedPreferencesUtils.getSharedPreferences(activity, "heart_rate_equip_name", "x"));
    }

    @Test
    public void aFoundHeadphoneIsListedAndItsConnectionShowsTheBoundFrame() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        MiguHeadPhoneActivity activity = open();
        LinearLayout root = activity.findViewById(R.id.ll_headphone_main);

        BluetoothDevice jabra = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(jabra).setName("Jabra Elite Sport");
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(other).setName("Band");
        for (BluetoothDevice device : new BluetoothDevice[]{jabra, other, jabra}) {
            activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.hp_device_list);
        assertEquals(1, list.getAdapter().getCount());

        // the headphone reports connected (0)
        for (EquipDataCallback callback : new java.util.ArrayList<>(EquipManager.getInstance().getEquipCallbacks())) {
            callback.onDevStatusChanged(0);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(1) instanceof MiguHPBoundFrame);
        assertEquals("Jabra", SharedPreferencesUtils.getSharedPreferences(activity, "heart_rate_equip_name", ""));
    }

    @Test
    public void withBluetoothOffItAsksToEnableItAndClosesWhenRefused() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        MiguHeadPhoneActivity activity = open();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());

        assertTrue(activity.isFinishing());
    }
}
