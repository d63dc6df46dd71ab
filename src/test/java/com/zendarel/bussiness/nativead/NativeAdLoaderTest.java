package com.zendarel.bussiness.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAd;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;

import cn.zendarel.component.network.NetworkConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    private HttpServer server;
    private List<MIGUNativeAdDataRef> loaded;
    private MIGUAdError failed;

    private final MIGUNativeAdListener listener = new MIGUNativeAdListener() {
        @Override
        public void onAdLoaded(List<MIGUNativeAdDataRef> list) {
            loaded = list;
        }

        @Override
        public void onAdFailed(MIGUAdError miguAdError) {
            failed = miguAdError;
        }
    };

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The ad server stand-in on this machine: it answers every request with "no ad" (70204). */
    private AtomicReference<String> startNoAdServer() throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ad/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            body.set(exchange.getRequestURI().getPath() + " " + buffer.toString("UTF-8"));
            byte[] reply = "{\"code\":70204}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://localhost:" + server.getAddress().getPort());
        NetworkConfig.refreshServerUrl();
        return body;
    }

    @Test
    public void adRequestAnsweredWithNoAdReachesListenerAsFailure() throws Exception {
        AtomicReference<String> request = startNoAdServer();
        MIGUNativeAd ad = new MIGUNativeAd(RuntimeEnvironment.getApplication(), "unit-1", listener);
        ad.setParameter("shareable", "true");

        ad.loadAd(1);
        long end = System.currentTimeMillis() + 10000;
        while (failed == null && loaded == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNull(loaded);
        assertNotNull(failed);
        assertTrue(failed.getMessage(), failed.getMessage().startsWith("70204"));
        String[] sent = request.get().split(" ", 2);
        assertEquals("/ad/native", sent[0]);
        JSONObject json = new JSONObject(new String(Base64.decode(sent[1], Base64.NO_WRAP), "UTF-8"));
        assertEquals("unit-1", json.getString("adunitid"));
        assertEquals("1", json.getString("batch_cnt"));
    }

    private void awaitAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (failed == null && loaded == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aLaterLoaderDoesNotSendTheGeoOfAnEarlierOne() throws Exception {
        AtomicReference<String> request = startNoAdServer();
        NativeAdLoader first = loader();
        first.setParameter("geo", "116.40,39.90");
        first.requestBatch(1);
        awaitAnswer();
        failed = null;

        loader().requestBatch(1);
        awaitAnswer();

        String body = request.get().split(" ", 2)[1];
        JSONObject json = new JSONObject(new String(Base64.decode(body, Base64.NO_WRAP), "UTF-8"));
        assertFalse(json.toString(), json.has("geo"));
    }

    @Test
    public void withoutNetworkItFailsOnceAndSendsNothing() throws Exception {
        AtomicReference<String> request = startNoAdServer();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);

        loader().requestBatch(1);
        long end = System.currentTimeMillis() + 2000;
        while (request.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(request.get());
        assertTrue(failed.getMessage(), failed.getMessage().startsWith("71003"));
    }

    private NativeAdLoader loader() {
        return new NativeAdLoader(RuntimeEnvironment.getApplication(), "unit-1", listener);
    }

    @Test
    public void onlyCode70200DeliversAdsByMaterialStyle() throws Exception {
        NativeAdLoader loader = loader();
        loader.parseResponse("{\"code\":70200,\"ads\":[{\"material_style\":0,\"image\":\"http://localhost/a.png\","
                + "\"adtype\":\"redirect\"},{\"material_style\":4}]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(failed);
        assertEquals(2, loaded.size());
        assertEquals("http://localhost/a.png", ((MIGUNativeDefaultImgDataRef) loaded.get(0)).getImage());
        assertTrue(loaded.get(1) instanceof MIGUNativeSmallImgDataRef);
    }

    @Test
    public void unreadableReplyFailsWith70500() throws Exception {
        loader().parseResponse("<html>busy</html>");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(loaded);
        assertTrue(failed.getMessage().startsWith("70500"));
    }
}
