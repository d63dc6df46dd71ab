package cn.zendarel.component.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's server for tests, on this machine at NetworkConfig's address: every request gets one fixed answer,
 * the last request is kept (its body, its form and the decrypted APIDATA) and every decrypted APIDATA in order,
 * statistics uploads aside.
 */
public final class TestApiServer implements AutoCloseable {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    private HttpServer server;
    public volatile String body;
    public volatile Map<String, String> form;
    public volatile JSONObject sent;
    /** Every decrypted APIDATA since the last serve, in the order they came. */
    public final List<JSONObject> allSent = new CopyOnWriteArrayList<>();
    private final Map<String, String> pathAnswers = new ConcurrentHashMap<>();

    /** Sets up the app's layers as the program's start does (settings, log, user service); call in @Before. */
    public static void initApp() {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    /** Signs this user in, as a login stores the user. */
    public static void signIn(int userId, String token) {
        UserInfo user = new UserInfo();
        user.setUser_id(userId);
        user.setUser_token(token);
        SPService.getUserService().saveUserInfo(user);
    }

    /** Answers every request with the DES-encrypted envelope {result, data}. */
    public TestApiServer serve(String result, String data) throws Exception {
        return serveEnvelope("{\"result\":\"" + result + "\",\"result_err_msg\":\"\",\"data\":" + data + "}");
    }

    /** Answers every request with this envelope, DES-encrypted. */
    public TestApiServer serveEnvelope(String envelope) throws Exception {
        return serveRaw(200, DESUtils.encryptDES(envelope));
    }

    /** Answers the requests under this path (e.g. the ad server's "/ad/") with this body as it is, 200, not kept. */
    public TestApiServer servePath(String pathPrefix, String answer) {
        pathAnswers.put(pathPrefix, answer);
        return this;
    }

    /** Answers every request with this status and body as they are (in place of any earlier answer). */
    public TestApiServer serveRaw(final int status, String answer) throws Exception {
        final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        body = null;
        form = null;
        sent = null;
        allSent.clear();
        if (server != null) server.stop(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            for (Map.Entry<String, String> path : pathAnswers.entrySet()) {
                if (exchange.getRequestURI().getPath().startsWith(path.getKey())) {
                    byte[] pathBytes = path.getValue().getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, pathBytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(pathBytes);
                    }
                    return;
                }
            }
            // The statistics' batch uploads (AutoPointManager, /dot/...) come at any time: they are not kept.
            if (!exchange.getRequestURI().getPath().startsWith("/dot/")) try {
                body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                Map<String, String> fields = new HashMap<>();
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                form = fields;
                if (fields.containsKey("APIDATA")) allSent.add(sent = new JSONObject(DESUtils.decryptDES(fields.get("APIDATA"))));
            } catch (Exception ignored) {
            }
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, url());
        NetworkConfig.refreshServerUrl();
        return this;
    }

    /** The first decrypted APIDATA since the last serve whose opt is this one, or null. */
    public JSONObject firstSent(String opt) {
        for (JSONObject request : allSent) {
            if (opt.equals(request.optString("opt"))) return request;
        }
        return null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Measures and lays the view out on a 480x800 screen. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Taps the view at its place on the screen, through its window, as a finger would, and runs the main looper. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done says so (at most 5 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
        System.clearProperty(KEY_SETTING);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    @Override
    public void close() {
        stop();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
