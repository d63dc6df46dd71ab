package com.milelio.shanpao.ui.equip.electronic;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.component.network.TestApiServer;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scale's local record: reported to every registered callback and sent to the server. */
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
}
