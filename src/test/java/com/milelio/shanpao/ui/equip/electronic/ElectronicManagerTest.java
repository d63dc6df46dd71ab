package com.milelio.shanpao.ui.equip.electronic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.ui.equip.electronic.main.view.impl.CorporeityManageActivity;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scale's local record: reported to every registered callback and sent to the server, or shown on the scale screen. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicManagerTest {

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

    private int uploads() {
        int count = 0;
        for (JSONObject request : server.allSent) {
            if ("synchronousWeightData".equals(request.optString("opt"))) count++;
        }
        return count;
    }

    @Test
    public void aLocalRecordIsUploadedOnceWhateverTheNumberOfCallbacks() throws Exception {
        server.serve("10000", "\"\"");
        ElectronicRecordModel record = new ElectronicRecordModel();
        record.user_id = 7;
        record.weight = 61.5f;
        record.save();
        ElectronicDataCallback first = (isBound, datas) -> { };
        ElectronicDataCallback second = (isBound, datas) -> { };
        ElectronicManager.getInstance().getEquipCallbacks().add(first);
        ElectronicManager.getInstance().getEquipCallbacks().add(second);

        ElectronicManager.getInstance().getElectronicWrapper();
        TestApiServer.waitFor(() -> uploads() >= 2);

        assertEquals(1, uploads());
    }

    @Test
    public void aLocalRecordOpensTheScaleScreenOnceWithNoCallbackRegistered() {
        ElectronicRecordModel record = new ElectronicRecordModel();
        record.user_id = 7;
        record.weight = 61.5f;
        record.save();

        ElectronicManager.getInstance().getData(false);

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(CorporeityManageActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
