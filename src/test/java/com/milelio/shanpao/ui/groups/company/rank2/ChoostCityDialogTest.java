package com.milelio.shanpao.ui.groups.company.rank2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Department picker: a level with sub-levels opens the next level and adds a crumb for it. */
@RunWith(RobolectricTestRunner.class)
public class ChoostCityDialogTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tappingTheNewCrumbWhileItsLevelLoadsKeepsThePickerOpen() throws Exception {
        server.serve("10000", "{\"list\":[{\"id\":11,\"circle_name\":\"研发中心\",\"is_down\":2},"
                + "{\"id\":12,\"circle_name\":\"市场中心\",\"is_down\":2}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChoostCityDialog(host, 7).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView levels = dialog.findViewById(R.id.listview);
        RecyclerView crumbs = dialog.findViewById(R.id.h_listview);
        TestApiServer.waitFor(() -> levels.getAdapter().getCount() == 2);
        assertEquals(7, server.sent.getInt("circle_id"));

        // the first department has sub-levels: its level is asked for, and the user taps the new
        // crumb before the answer is in
        levels.performItemClick(null, 0, 0);
        TestApiServer.layOut(dialog.getWindow().getDecorView());
        assertEquals(2, crumbs.getChildCount());
        crumbs.getChildAt(1).performClick();

        TestApiServer.waitFor(() -> server.sent.getInt("circle_id") == 11);
        assertEquals(11, server.sent.getInt("circle_id"));
        assertTrue(dialog.isShowing());
        assertEquals(2, levels.getAdapter().getCount());
    }
}
