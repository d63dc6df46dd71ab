package com.milelio.shanpao.ui.home.sport.component.nextpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's lower page: its scale row follows the scale's records while the page is on screen. */
@RunWith(RobolectricTestRunner.class)
public class SportNextLayoutTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(7, "token-7");
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ElectronicManager.getInstance().getEquipCallbacks().clear();
        server.stop();
        FlowManager.destroy();
    }

    @Test
    public void aPageShownAgainAfterLeavingTheScreenHearsTheScaleAgain() throws Exception {
        server.serve("10000", "{}");
        ElectronicRecordModel record = new ElectronicRecordModel();
        record.user_id = 7;
        record.weight = 61.5f;
        record.save();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SportNextLayout page = new SportNextLayout(activity);
        root.addView(page);
        page.showPage(1);

        root.removeView(page);
        root.addView(page);
        page.showPage(1);

        assertEquals(1, ElectronicManager.getInstance().getEquipCallbacks().size());
    }
}
