package cn.zendarel.component.statistics.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.milelio.jni.des.DES;
import com.milelio.jni.des.DESUtils;
import com.sun.net.httpserver.HttpServer;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.data.db.old.point.SpDBHelper;
import cn.zendarel.component.data.db.old.point.SpPoint;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnalyTest {

    private static final String DES_KEY_SETTING = "shanpao.des.key.1";

    private HttpServer server;
    /** The "list" field of every upload the statistics server stand-in received. */
    private final LinkedBlockingQueue<JSONArray> uploads = new LinkedBlockingQueue<>();

    @Before
    public void startProgramAndServer() throws Exception {
        // what the app's start (InitializeUtils) sets up before any event is sent
        SPConfig.init(RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        DES.init(RuntimeEnvironment.getApplication(), 0);
        // the DES stand-in reads its key from this setting; a test key, no real one
        System.setProperty(DES_KEY_SETTING, "0f1e2d3c4b5a6978");
        SPService.init(UserServiceImpl.class);

        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/dot/addUserHabit.php", exchange -> {
            try {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                String apiData = null;
                for (String pair : buffer.toString("UTF-8").split("&")) {
                    if (pair.startsWith("APIDATA=")) {
                        apiData = URLDecoder.decode(pair.substring(8), "UTF-8");
                    }
                }
                JSONObject request = new JSONObject(DESUtils.decryptDES(apiData));
                uploads.add(new JSONArray(request.getString("list")));
                byte[] reply = DESUtils.encryptDES("{\"result\":\"10000\"}")
                        .getBytes(StandardCharsets.UTF_8);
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
    }

    private JSONArray nextUpload() throws Exception {
        return uploads.poll(10, TimeUnit.SECONDS);
    }

    /** Waits (running the main thread) until the point is no longer pending; false if it stays. */
    private boolean leavesPending(int pointId) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            boolean pending = false;
            for (SpPoint point : SpDBHelper.getInstance().getSp()) {
                pending |= point.getId() == pointId;
            }
            if (!pending) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void eventIsRecordedAndUploadedWithItsCodeAndValues() throws Exception {
        Analy.onEventImmediately(Analy.hot_open, true, "source", "push");

        JSONArray list = nextUpload();
        assertNotNull("no upload reached the statistics server", list);
        JSONObject point = list.getJSONObject(0);
        assertEquals((int) Analy.getDirt().get(Analy.hot_open), point.getInt("areaId"));
        assertEquals("push", new JSONObject(point.getString("extra")).getString("source"));
        assertTrue("the uploaded point stays pending", leavesPending(point.getInt("id")));
    }

    @Test
    public void eventsAreBufferedUntilTheTwentiethAndUnknownNamesAreDropped() throws Exception {
        // the program's start has recorded its own events: sending them starts a new count
        Analy.uploadImmediately();
        uploads.poll(2, TimeUnit.SECONDS);
        Analy.onEvent("no_such_event");
        for (int i = 0; i < 19; i++) {
            Analy.onEvent("sport");
        }
        assertNull(uploads.poll(1, TimeUnit.SECONDS));

        Analy.onEvent("sport");

        JSONArray list = nextUpload();
        assertNotNull(list);
        // points that other screens recorded meanwhile may go with them; the twenty "sport" points all do
        int sport = 0;
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("areaId") == 3) sport++;
        }
        assertEquals(20, sport);
    }

    private int pendingSportPoints() {
        int count = 0;
        for (SpPoint point : SpDBHelper.getInstance().getSp()) {
            if (point.getAreaId() == 3) count++;
        }
        return count;
    }

    @Test
    public void batchMissedWhileOfflineIsSentOnTheNextEventOnline() throws Exception {
        Analy.uploadImmediately();
        uploads.poll(2, TimeUnit.SECONDS);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int before = pendingSportPoints();
        for (int i = 0; i < 20; i++) {
            Analy.onEvent("sport");
        }
        long end = System.currentTimeMillis() + 5000;
        while (pendingSportPoints() < before + 20 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300); // the twentieth event's upload attempt finds no network
        assertNull(uploads.poll(1, TimeUnit.SECONDS));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Analy.onEvent("sport");

        JSONArray list = nextUpload();
        assertNotNull("the batch missed while offline was never sent", list);
        int sport = 0;
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("areaId") == 3) sport++;
        }
        assertEquals(before + 21, sport);
    }
}
