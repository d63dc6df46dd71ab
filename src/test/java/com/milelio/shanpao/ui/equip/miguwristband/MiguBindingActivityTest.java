package com.milelio.shanpao.ui.equip.miguwristband;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.miguwristband.migudata.AlarmClockRecord;
import com.newland.me.DeviceConnManager;
import com.newland.mtype.Device;
import com.newland.mtype.module.common.tlvmsgmanage.TLVMsgManage;
import com.newland.mtype.tlv.TLVPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** The band's page: its common settings show the screen-light switch with its name; its data list shows each row; its alarms. */
@RunWith(RobolectricTestRunner.class)
public class MiguBindingActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        server.serve("10000", "{\"synch_step\":5230,\"target_value\":8000,\"synch_time\":1700000000}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCommonSettingsNameTheScreenLightSwitch() throws Exception {
        // As the equipment list opens a bound band.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiguBindingActivity.class)
                .putExtra("migudevname", "MIGU-B1").putExtra("migudevaddr", "AA:BB:CC:DD:EE:FF").putExtra("isbound", true);
        MiguBindingActivity activity = Robolectric.buildActivity(MiguBindingActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApiServer.waitFor(() -> server.firstSent("getFenvetixDataToday") != null);
        TestApiServer.layOut(root);
        TestApiServer.tap(((ViewGroup) root.findViewById(android.R.id.button3)).getChildAt(0));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestApiServer.layOut(popup);
        TestApiServer.tap(popup.findViewById(R.id.migu_menu_common_setting));
        TestApiServer.layOut(root);

        View toggle = activity.findViewById(R.id.tgb_light_screen);
        ViewGroup row = (ViewGroup) toggle.getParent();
        ArrayList<View> names = new ArrayList<>();
        row.findViewsWithText(names, "亮屏", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());
        View name = names.get(0);
        assertEquals(true, name.isShown() && name.getTop() < toggle.getBottom() && toggle.getTop() < name.getBottom());
        TestApiServer.tap(toggle);
        assertEquals("开", ((TextView) toggle).getText().toString());
    }

    @Test
    public void anUnboundBandsDataListShowsStepsAndEnergy() throws Exception {
        // As the equipment list opens a band that is not bound.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiguBindingActivity.class)
                .putExtra("migudevname", "MIGU-B1").putExtra("isbound", false);
        MiguBindingActivity activity = Robolectric.buildActivity(MiguBindingActivity.class, intent).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());

        ViewGroup list = activity.findViewById(R.id.rc_equip_migu_data_list);
        assertEquals(2, list.getChildCount());
        String[] names = {"步数", "消耗"};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_device_name);
            assertEquals(names[i], name.getText().toString());
            // the row's name lies inside the list, where it shows
            assertEquals(true, name.isShown() && row.getTop() + name.getBottom() <= list.getHeight());
        }
    }

    @Test
    public void theAlarmPageShowsOnlyItsTwoAlarmsEachWithItsTimeAndDays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiguBindingActivity.class)
                .putExtra("migudevname", "MIGU-B1").putExtra("migudevaddr", "AA:BB:CC:DD:EE:FF").putExtra("isbound", true);
        MiguBindingActivity activity = Robolectric.buildActivity(MiguBindingActivity.class, intent).setup().get();
        // The band's link hands its alarms (hour, minute, on bit and days) to the page's handler: 7:30 on workdays, 21:05 on the weekend.
        activity.sendMsgToUI(MiguBindingActivity.MSG_DEV_SETTING_CLOCK_DATA, 5, 0, new AlarmClockRecord(new byte[] {7, 30, (byte) 0x9F, 0}, 4));
        activity.sendMsgToUI(MiguBindingActivity.MSG_DEV_SETTING_CLOCK_DATA, 6, 0, new AlarmClockRecord(new byte[] {21, 5, (byte) 0xE0, 0}, 5));
        TestApiServer.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.clock_list)).getChildCount() == 2);
        TestApiServer.layOut(activity.getWindow().getDecorView());

        assertEquals(false, activity.findViewById(R.id.rl_migu_dev_main).isShown());
        View scroll = activity.findViewById(R.id.clock_scrollView);
        ViewGroup list = activity.findViewById(R.id.clock_list);
        String[][] words = {{"上午", "7:30", "工作日"}, {"下午", "9:05", "周六、周日"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(words[i][0], ((TextView) row.findViewById(R.id.tv_clock_time)).getText().toString());
            assertEquals(words[i][1], ((TextView) row.findViewById(R.id.tv_clock_num)).getText().toString());
            assertEquals(words[i][2], ((TextView) row.findViewById(R.id.tv_clock_openday)).getText().toString());
            assertEquals(true, row.isShown() && row.getBottom() <= scroll.getHeight());
            assertEquals(false, row.findViewById(R.id.btn_electronic_dev_del).isShown());
        }
    }

    @Test
    public void switchingAnAlarmOffSendsTheDaysItsRowShows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiguBindingActivity.class)
                .putExtra("migudevname", "MIGU-B1").putExtra("migudevaddr", "AA:BB:CC:DD:EE:FF").putExtra("isbound", true);
        MiguBindingActivity activity = Robolectric.buildActivity(MiguBindingActivity.class, intent).setup().get();
        // 7:30 on workdays (Monday to Friday), and 21:05 once
        activity.sendMsgToUI(MiguBindingActivity.MSG_DEV_SETTING_CLOCK_DATA, 5, 0, new AlarmClockRecord(new byte[] {7, 30, (byte) 0x9F, 0}, 4));
        activity.sendMsgToUI(MiguBindingActivity.MSG_DEV_SETTING_CLOCK_DATA, 6, 0, new AlarmClockRecord(new byte[] {21, 5, (byte) 0x80, 0}, 5));
        TestApiServer.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.clock_list)).getChildCount() == 2);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        // the band is linked, and what the page sets on it is kept
        byte[][] sent = new byte[1][];
        TLVMsgManage tlv = (TLVMsgManage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TLVMsgManage.class}, (p, m, a) -> sent[0] = (byte[]) a[0]);
        Device band = (Device) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Device.class}, (p, m, a) -> tlv);
        Field manager = CSwiperController.class.getDeclaredField("deviceManager");
        manager.setAccessible(true);
        Object linkless = manager.get(null);
        manager.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DeviceConnManager.class}, (p, m, a) -> band));
        activity.isDevLinked = true;
        try {
            TestApiServer.tap(((ViewGroup) activity.findViewById(R.id.clock_list)).getChildAt(0).findViewById(R.id.tgb_clock_switch));
            TestApiServer.waitFor(() -> sent[0] != null);
        } finally {
            manager.set(null, linkless);
        }
        // alarm 4 (tag DF63): 7:30, off, Monday to Friday (bits 0-4)
        assertArrayEquals(new byte[] {(byte) 0xDF, 0x63, 5, 7, 30, 0x1F, 1, 1}, sent[0]);
    }

    @Test
    public void syncingReadsEverySportDayTheBandHolds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiguBindingActivity.class)
                .putExtra("migudevname", "MIGU-B1").putExtra("migudevaddr", "AA:BB:CC:DD:EE:FF").putExtra("isbound", true);
        MiguBindingActivity activity = Robolectric.buildActivity(MiguBindingActivity.class, intent).setup().get();
        // the band holds sport days 1, 2 and 3 (tags DF21 to DF23), each without hours
        List<Integer> asked = new Vector<>();
        TLVMsgManage tlv = (TLVMsgManage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TLVMsgManage.class}, (p, m, a) -> {
            byte[] request = (byte[]) a[0];
            int tag = ((request[2] & 0xff) << 8) | (request[3] & 0xff);
            asked.add(tag);
            TLVPackage answer = new TLVPackage();
            if (tag == 0xDF3F) {
                answer.append(tag, new byte[] {0, 0x21, 1, 0x22, 1, 0x23, 1});
            }
            return answer.pack();
        });
        Device band = (Device) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Device.class}, (p, m, a) -> tlv);
        Field manager = CSwiperController.class.getDeclaredField("deviceManager");
        manager.setAccessible(true);
        Object linkless = manager.get(null);
        manager.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DeviceConnManager.class}, (p, m, a) -> band));
        activity.isDevLinked = true;
        TextView state = activity.findViewById(R.id.tv_equip_migu_syncstate);
        try {
            activity.sendMsgToUI(MiguBindingActivity.MSG_DEV_SETTING_SYNCING, 0, MiguBindingActivity.MIGU_DEV_GET_SPORT_TAG_LIST, null);
            TestApiServer.waitFor(() -> activity.getString(R.string.sport_equip_migu_request_syncing_over).equals(state.getText().toString()));
        } finally {
            manager.set(null, linkless);
        }
        assertEquals(Arrays.asList(0xDF3F, 0xDF21, 0xDF22, 0xDF23), new ArrayList<>(asked));
    }

    @Test
    public void clearingTheBandsDataClearsTheSportDayItHolds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiguBindingActivity.class)
                .putExtra("migudevname", "MIGU-B1").putExtra("migudevaddr", "AA:BB:CC:DD:EE:FF").putExtra("isbound", true);
        MiguBindingActivity activity = Robolectric.buildActivity(MiguBindingActivity.class, intent).setup().get();
        // the band holds no sleep day and sport day 1 (tag DF21)
        List<Integer> cleared = new Vector<>();
        TLVMsgManage tlv = (TLVMsgManage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TLVMsgManage.class}, (p, m, a) -> {
            byte[] request = (byte[]) a[0];
            if (m.getName().equals("setTLVMsg")) {
                cleared.add(((request[0] & 0xff) << 8) | (request[1] & 0xff));
                return null;
            }
            int tag = ((request[2] & 0xff) << 8) | (request[3] & 0xff);
            TLVPackage answer = new TLVPackage();
            answer.append(tag, tag == 0xDF3F ? new byte[] {0, 0x21, 1} : new byte[] {0});
            return answer.pack();
        });
        Device band = (Device) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Device.class}, (p, m, a) -> tlv);
        Field manager = CSwiperController.class.getDeclaredField("deviceManager");
        manager.setAccessible(true);
        Object linkless = manager.get(null);
        manager.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DeviceConnManager.class}, (p, m, a) -> band));
        activity.isDevLinked = true;
        try {
            activity.sendMsgToUI(MiguBindingActivity.MSG_DEV_CLEAR_DEV_DATA, 0, 2, null);
            TestApiServer.waitFor(() -> !cleared.isEmpty());
        } finally {
            manager.set(null, linkless);
        }
        assertEquals(0xDF21, (int) cleared.get(0));
    }
}
