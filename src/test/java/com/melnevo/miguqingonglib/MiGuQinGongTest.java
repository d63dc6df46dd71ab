package com.melnevo.miguqingonglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.melnevo.miguqingonglib.activity.MiGuQinGongActivity;
import cn.zendarel.component.network.TestApiServer;
import com.melnevo.miguqingongsdk.network.http.task.OnActivateAppListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Activation: the code goes to the configured server, only its yes is kept, and a kept code skips the screen. */
@RunWith(RobolectricTestRunner.class)
public class MiGuQinGongTest {

    private TestApiServer server;
    private volatile String result;

    private final OnActivateAppListener listener = new OnActivateAppListener() {
        @Override
        public void onSuccess() {
            result = "success";
        }

        @Override
        public void onError(String errMsg) {
            result = "error:" + errMsg;
        }

        @Override
        public void onCancel() {
            result = "cancel";
        }

        @Override
        public void onHasActivated() {
            result = "activated";
        }
    };

    @Before
    public void setUp() {
        MiGuQinGong.init("app1", "key1", "ch1");
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
    }

    /** Starts activation from a host screen, types the code on the activation screen and submits it. */
    private Intent submitCode(String code) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiGuQinGong.activateApp(host, listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) return null;
        MiGuQinGongActivity screen = Robolectric.buildActivity(MiGuQinGongActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.qg_edt_check)).setText(code);
        Button check = (Button) screen.findViewById(R.id.qg_check);
        assertTrue(check.isEnabled());
        check.performClick();
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started;
    }

    @Test
    public void acceptedCodeIsKeptAndLaterStartsReportAlreadyActivated() throws Exception {
        server = new TestApiServer().serveRaw(200, "{\"code\":0}");
        Intent started = submitCode("ABCD1234");

        assertEquals(MiGuQinGongActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("success", result);
        JSONObject sent = new JSONObject(server.body);
        assertEquals("ABCD1234", sent.getString("activeCode"));
        assertEquals("app1", sent.getString("appId"));

        // the kept code skips the screen: no activity, the listener hears it on another thread
        result = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiGuQinGong.activateApp(host, listener);
        for (int i = 0; i < 250 && result == null; i++) Thread.sleep(20);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("activated", result);
    }

    @Test
    public void refusedCodeReportsTheServerMessageAndIsNotKept() throws Exception {
        server = new TestApiServer().serveRaw(200, "{\"code\":2,\"msg\":\"激活码无效\"}");
        submitCode("WXYZ9876");

        assertEquals("error:激活码无效", result);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiGuQinGong.activateApp(host, listener);
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }
}
