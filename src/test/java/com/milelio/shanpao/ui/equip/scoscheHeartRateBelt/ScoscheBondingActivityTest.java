package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The belt's pairing page, opened from the device hub: searching, then a scan that finds nothing, then 重新搜索. */
@RunWith(RobolectricTestRunner.class)
public class ScoscheBondingActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachSearchStateShowsOnlyItsOwnViews() throws Exception {
        server.serve("10000", "{\"list\":[{\"third_type\":19,\"status\":0,\"device_name\":\"Scosche心率带\"}]}");
        ActivityController<EquipsManageActivity> hub = Robolectric.buildActivity(EquipsManageActivity.class);
        hub.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        EquipsManageActivity hubActivity = hub.setup().get();
        RecyclerView devices = hubActivity.findViewById(R.id.equip_recyclerview);
        TestApiServer.waitFor(() -> devices.getAdapter().getItemCount() > 0);
        TestApiServer.layOut(hubActivity.getWindow().getDecorView());
        TestApiServer.tap(devices.getChildAt(0).findViewById(R.id.tv_device_name));
        Intent opened = shadowOf(hubActivity).getNextStartedActivity();
        assertEquals(ScoscheBondingActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<ScoscheBondingActivity> controller = Robolectric.buildActivity(ScoscheBondingActivity.class, opened);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ScoscheBondingActivity activity = controller.setup().get();
        View root = activity.getWindow().getDecorView();
        View connecting = activity.findViewById(R.id.scosche_connect_ing_tv);
        View list = activity.findViewById(R.id.scosche_search_equipments);
        View reSearch = activity.findViewById(R.id.scosche_re_search);
        View reSearchWords = activity.findViewById(R.id.research_content);

        // searching: the connecting line and the list, no 重新搜索
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(connecting.isShown() && list.isShown());
        assertFalse(reSearch.isShown() || reSearchWords.isShown());

        // the scan's 15 s end with nothing found: only its words and 重新搜索
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(reSearch.isShown() && reSearchWords.isShown());
        assertFalse(connecting.isShown() || list.isShown());

        // 重新搜索 searches again
        TestApiServer.layOut(root);
        TestApiServer.tap(reSearch);
        assertTrue(connecting.isShown() && list.isShown());
        assertFalse(reSearch.isShown());
    }
}
