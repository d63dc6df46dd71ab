package com.zendarel.bussiness.bootscreenad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUBootScreenAd;
import com.zendarel.MIGUBootScreenAdDataRef;
import com.zendarel.MIGUBootScreenAdListener;

import cn.zendarel.component.network.NetworkConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BootScreenAdRequestTest {

    private HttpServer server;
    /** The decoded JSON of each request the ad server got. */
    private final BlockingQueue<JSONObject> sent = new LinkedBlockingQueue<>();
    private final List<String> failures = new CopyOnWriteArrayList<>();

    private final MIGUBootScreenAdListener listener = new MIGUBootScreenAdListener() {
        @Override
        public void onAdLoaded(MIGUBootScreenAdDataRef data) {
        }

        @Override
        public void onAdFailed(MIGUAdError miguAdError) {
            failures.add(miguAdError.getMessage());
        }
    };

    /** The ad server on this machine: it keeps each request and answers "no ad" (70204). */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ad/", exchange -> {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                for (int n; (n = exchange.getRequestBody().read(chunk)) != -1; ) body.write(chunk, 0, n);
                sent.add(new JSONObject(new String(Base64.decode(body.toByteArray(), Base64.NO_WRAP), "UTF-8")));
            } catch (Exception ignored) {
            }
            byte[] reply = "{\"code\":70204}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://localhost:" + server.getAddress().getPort());
        NetworkConfig.refreshServerUrl();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aLaterAdWithoutKeywordSendsNone() throws Exception {
        MIGUBootScreenAd first = new MIGUBootScreenAd(RuntimeEnvironment.getApplication(), "unit-1", listener);
        first.setParameter("keyword", "run");
        first.loadAd(1);
        assertEquals("[\"run\"]", sent.poll(10, TimeUnit.SECONDS).get("keyword").toString());

        new MIGUBootScreenAd(RuntimeEnvironment.getApplication(), "unit-2", listener).loadAd(1);
        JSONObject second = sent.poll(10, TimeUnit.SECONDS);
        assertEquals("unit-2", second.getString("adunitid"));
        assertFalse(second.toString(), second.has("keyword"));
    }

    @Test
    public void withoutNetworkFailsOnceAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        new MIGUBootScreenAd(RuntimeEnvironment.getApplication(), "unit-1", listener).loadAd(1);

        assertNull(sent.poll(2, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
        assertTrue(failures.get(0).startsWith("71003"));
    }
}
