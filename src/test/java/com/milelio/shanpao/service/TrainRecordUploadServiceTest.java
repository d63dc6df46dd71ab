package com.milelio.shanpao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.cache.old.DiskCacheManager;

import cn.zendarel.component.network.TestApiServer;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished workout whose upload failed is stored, then uploaded again by the service, which the network's return starts. */
@RunWith(RobolectricTestRunner.class)
public class TrainRecordUploadServiceTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        DiskCacheManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String storeRecord(int userId) {
        PlayResultBean bean = new PlayResultBean();
        bean.train_id = 31;
        bean.record_id = 0;
        bean.identifyKey = "k1";
        bean.userId = userId;
        bean.count_cal = 120;
        String key = "key_play_record" + bean.train_id + bean.record_id + bean.identifyKey;
        DiskCacheManager.getInstance().saveObjToSdCard(key, bean);
        return key;
    }

    private PlayResultBean stored(String key) {
        return (PlayResultBean) DiskCacheManager.getInstance().getObjFromSdCard(key);
    }

    @Test
    public void aStoredRecordIsUploadedAndMarked() throws Exception {
        server.serve("10000", "{\"recordId\":88}");
        String key = storeRecord(UserInfo.get().getUser_id());
        Robolectric.buildService(TrainRecordUploadService.class).create().get().onHandleIntent(new Intent());
        TestApiServer.waitFor(() -> stored(key).isUploadSuccess);

        assertTrue(stored(key).isUploadSuccess);
        assertEquals("trainUserRecordService", server.sent.getString("cmd"));
        assertEquals("recordTrainResult", server.sent.getString("opt"));
        assertEquals(31, server.sent.getLong("train_id"));
        assertEquals(120, server.sent.getLong("count_cal"));
    }

    @Test
    public void anotherUsersRecordIsLeftAlone() throws Exception {
        server.serve("10000", "{\"recordId\":88}");
        String key = storeRecord(UserInfo.get().getUser_id() + 1);
        Robolectric.buildService(TrainRecordUploadService.class).create().get().onHandleIntent(new Intent());
        TestApiServer.waitFor(() -> server.sent != null);

        assertNull(server.sent);
        assertFalse(stored(key).isUploadSuccess);
    }

    @Test
    public void theNetworksReturnAfterTheStartUploadsAStoredRecord() throws Exception {
        server.serve("10000", "{\"recordId\":88}");
        String key = storeRecord(UserInfo.get().getUser_id());
        Application app = RuntimeEnvironment.getApplication();
        InitializeUtils.initWhenColdOpenAsync(app);
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the start itself starts
        }

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        Intent upload = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (TrainRecordUploadService.class.getName().equals(started.getComponent().getClassName())) upload = started;
        }
        assertNotNull("the network's return did not start the record upload", upload);
        Robolectric.buildService(TrainRecordUploadService.class, upload).create().get().onHandleIntent(upload);
        TestApiServer.waitFor(() -> stored(key).isUploadSuccess);
        // the start's voice service asks for the run plan (getRunPlanData) at its own time, before or after the upload
        assertEquals(31, server.firstSent("recordTrainResult").getLong("train_id"));
    }
}
