package com.lorvovel.HttpModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milelio.shanpao.common.net.httpmanage.IStatusListener;
import cn.zendarel.component.network.TestApiServer;

import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall's request: a JSON reply comes as 300 with the object, an encrypted one as 304, a failed one to the status listener. */
@RunWith(RobolectricTestRunner.class)
public class SP_Mall_ConnectionTaskTest {

    private final List<Message> messages = new ArrayList<Message>();
    private final List<String> errors = new ArrayList<String>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    private final IStatusListener listener = new IStatusListener() {
        @Override
        public void onConnError(int code, String msg) {
            errors.add(code + " " + msg);
        }

        @Override
        public void onTimeOut(int code, String msg) {
            errors.add("timeout");
        }

        @Override
        public void onCancle(int code, String msg) {
        }
    };

    private void post(TestApiServer server) throws Exception {
        SP_Mall_ConnectionTask task = new SP_Mall_ConnectionTask(listener, 5000, 5000, handler, 3, false);
        task.setHttpUrl(server.url() + "/addr/list.open");
        task.setForm_params_entity(new UrlEncodedFormEntity(
                Collections.singletonList(new BasicNameValuePair("memberId", "42")), "UTF-8"));
        task.runTask();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jsonReplyComesAsObjectAfterTheFormIsPosted() throws Exception {
        try (TestApiServer server = new TestApiServer().serveRaw(200, "{\"success\":1,\"obj\":[]}")) {
            post(server);

            assertEquals("memberId=42", server.body);
            assertEquals(1, messages.size());
            assertEquals(300, messages.get(0).what);
            assertEquals(1, ((JSONObject) messages.get(0).obj).getInt("success"));
        }
    }

    @Test
    public void encryptedReplyComesAsTextAndServerErrorGoesToTheListener() throws Exception {
        try (TestApiServer server = new TestApiServer().serveRaw(200, "q1w2e3==")) {
            post(server);
        }
        try (TestApiServer server = new TestApiServer().serveRaw(500, "")) {
            post(server);
        }

        assertEquals(1, messages.size());
        assertEquals(304, messages.get(0).what);
        assertEquals("q1w2e3==", messages.get(0).obj);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("500"));
    }
}
