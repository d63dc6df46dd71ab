package com.zendarel.migudemand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.wondervolley.http.HttpUtil;
import com.sun.net.httpserver.HttpServer;
import com.zendarel.migudemand.bean.param.UploadFileParams;
import com.zendarel.migudemand.bean.upload.UploadFileInfo;

import cn.zendarel.component.network.TestApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A video is sent to the cloud block by block, then the task is closed with a status update. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileTest {

    private HttpServer server;
    private String savedAddress;
    /** "block blocksize bodyLength" of every block sent */
    private final List<String> blocks = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private volatile int failFirstBlocks;
    private volatile int statusCode = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            int length = 0;
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() >= 0) length++;
            }
            String answer;
            int status = 200;
            if (path.endsWith("/create_task")) {
                answer = "{\"ret\":\"0\",\"result\":{\"task_id\":\"t1\",\"vid\":\"v1\",\"total_block\":3,"
                        + "\"blocksize\":4,\"blocks\":[0]}}";
            } else if (path.endsWith("/file_content")) {
                blocks.add(param(query, "block") + " " + param(query, "blocksize") + " " + length);
                answer = failFirstBlocks-- > 0 ? "{\"ret\":\"1\"}" : "{\"ret\":\"0\"}";
            } else {
                status = statusCode;
                answer = "{\"ret\":\"0\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        savedAddress = SysConstant.addressOfServer;
        SysConstant.addressOfServer = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpUtil.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SysConstant.addressOfServer = savedAddress;
        server.stop(0);
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    /** Uploads a 10-byte file (blocks of 4, 4 and 2 bytes) and waits for the listener's answer. */
    private void upload() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "run.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("0123456789".getBytes(StandardCharsets.US_ASCII));
        }
        UploadFile uploadFile = new UploadFile(RuntimeEnvironment.getApplication(), new UploadListener() {
            @Override
            public void progress(int percent, UploadFileInfo uploadBlock) {
            }

            @Override
            public void canceled(UploadFileInfo uploadBlock, boolean isCanceled) {
                results.add("canceled");
            }

            @Override
            public void error(String des, UploadFileInfo uploadBlock) {
                results.add("error " + des);
            }

            @Override
            public void finished(String vid, UploadFileInfo uploadBlock) {
                results.add("finished " + vid);
            }
        }, false);
        UploadFileParams params = new UploadFileParams();
        params.setFilepath(file.getPath());
        params.setFilename("run.mp4");
        params.setTitle("run");
        uploadFile.upload(params);
        TestApiServer.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void lastBlockCarriesOnlyTheRemainingBytesAfterAnEarlierBlockWasResent() throws Exception {
        failFirstBlocks = 1;
        upload();

        assertEquals("[finished v1]", results.toString());
        assertEquals("[1 4 4, 1 4 4, 2 4 4, 3 2 2]", blocks.toString());
    }

    @Test
    public void completionRefusedByTheServerReachesTheListener() throws Exception {
        statusCode = 500;
        upload();

        assertEquals("[error 300]", results.toString());
    }

    @Test
    public void aSecondVideoSentBeforeTheFirstHasStartedWaitsBehindIt() throws Exception {
        MiguCloud cloud = MiguCloud.getInstance();
        cloud.init(RuntimeEnvironment.getApplication(), "u1", "token");
        List<Integer> codes = new CopyOnWriteArrayList<>();
        for (String name : new String[] {"a.mp4", "b.mp4"}) {
            UploadFileParams params = new UploadFileParams();
            params.setUserId("u1");
            params.setFilepath(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath());
            params.setFilename(name);
            params.setTitle("run");
            cloud.uploadVideo(params, codes::add);
        }
        ThreadPoolExecutor pool = ReflectionHelpers.getField(cloud, "mMyThreadPool");
        pool.shutdown();
        pool.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        cloud.destroy();

        assertEquals("[4, 3]", codes.toString()); // the first starts, the second waits
    }
}
