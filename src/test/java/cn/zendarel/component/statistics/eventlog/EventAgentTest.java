package cn.zendarel.component.statistics.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.milelio.jni.des.DES;
import com.milelio.jni.des.DESUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sun.net.httpserver.HttpServer;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.data.db.model.eventlog.EventModel;
import cn.zendarel.component.data.db.model.eventlog.EventModel_Table;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.eventlog.db.EventDao;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/** EventAgent.onEvent(code).put(k, v).send(): the event goes to the event log server and is marked uploaded. */
@RunWith(RobolectricTestRunner.class)
public class EventAgentTest {

    private static final String DES_KEY_SETTING = "shanpao.des.key.1";

    private HttpServer server;
    /** Every upload the event log server stand-in received, decoded. */
    private final LinkedBlockingQueue<JSONArray> uploads = new LinkedBlockingQueue<>();

    @Before
    public void startProgramAndServer() throws Exception {
        // what the app's start (InitializeUtils) sets up before the event manager
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        SPConfig.init(app, "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        DES.init(app, 0);
        // the DES stand-in reads its key from this setting; a test key, no real one
        System.setProperty(DES_KEY_SETTING, "0f1e2d3c4b5a6978");
        SPService.init(RunManager.class, UserServiceImpl.class);
        FlowManager.init(app);

        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/dot/eventLog.php", exchange -> {
            try {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                byte[] zipped = DESUtils.decryptDES(body).getBytes(StandardCharsets.ISO_8859_1);
                String json = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(zipped))),
                        StandardCharsets.UTF_8);
                uploads.add(new JSONArray(json));
                byte[] reply = "{\"code\":\"10000\"}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://localhost:" + server.getAddress().getPort());
        NetworkConfig.refreshServerUrl();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(DES_KEY_SETTING);
        FlowManager.destroy();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static EventModel stored(String type, String id) {
        return SQLite.select().from(EventModel.class)
                .where(EventModel_Table.event_type.eq(type))
                .and(EventModel_Table.event_id.eq(id))
                .querySingle();
    }

    @Test
    public void crashEventIsUploadedWithItsValuesAndMarkedUploaded() throws Exception {
        EventManager.get().init();
        // init runs on the manager's own thread; it ends by saving the daily device event
        long end = System.currentTimeMillis() + 5000;
        while (stored("001", "001") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        EventAgent.onEvent(EventAgent.CRASH_LOG).put("crash", "boom").send();

        JSONArray list = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull("no upload reached the event log server", list);
        JSONObject event = list.getJSONObject(0);
        assertEquals("006", event.getString("event_type"));
        assertEquals("001", event.getString("event_id"));
        assertEquals(100, event.getInt("priority"));
        JSONObject extra = event.getJSONArray("extra").getJSONObject(0);
        assertEquals("crash", extra.getString("k"));
        assertEquals("boom", extra.getString("v"));

        end = System.currentTimeMillis() + 5000;
        boolean uploaded = false;
        while (!uploaded && System.currentTimeMillis() < end) {
            EventModel crash = stored("006", "001");
            uploaded = crash != null && crash.status == EventDao.UPLOADED_TRUE;
            Thread.sleep(20);
        }
        assertTrue("the answered event is not marked uploaded", uploaded);
    }
}
