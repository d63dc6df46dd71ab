package com.zendarel.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zendarel.component.network.TestApiServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class CacheDownloadListenerTest {

    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private HttpServer server;
    private CacheManager manager;

    @After
    public void stop() {
        manager.release();
        server.stop(0);
    }

    @Test
    public void anEntryAfterASkippedOneGetsItsRetriesAndUrlsAddedLaterAreFetched() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        manager = CacheManager.getInstance(RuntimeEnvironment.getApplication());

        manager.addUrl(base + "/a.jpg");
        manager.addUrl(base + "/b.jpg");
        manager.resumeDownloads();
        TestApiServer.waitFor(() -> requests.getOrDefault("/b.jpg", 0) == 4 && !manager.downloading);
        manager.addUrl(base + "/c.jpg");
        manager.resumeDownloads();
        TestApiServer.waitFor(() -> requests.containsKey("/c.jpg"));

        assertEquals(4, (int) requests.getOrDefault("/b.jpg", 0));
        assertTrue(requests.containsKey("/c.jpg"));
    }
}
