package com.milelio.shanpao.ui.first.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.jni.des.DESOldUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.widget.TimerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/** The phone form opened from the login's "forgot password": it resets, and its agreement link opens the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivity2Test {

    @Test
    public void resetFormOpensTheAgreement() {
        TestApiServer.initApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity2.class).putExtra("is_register", false);
        RegisterActivity2 activity = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();

        assertEquals("重置密码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.shanpao_deal).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith(Urls.shanpaoDeal()));
    }

    /** A code sent for a valid number, typed in a few seconds, starts the countdown on the code button. */
    @Test
    public void aSentCodeStartsTheCountdown() throws Exception {
        TestApiServer.initApp();
        System.setProperty("shanpao.des.key.2", "1a2b3c4d5e6f7081");
        Field single = MobileHttp.class.getDeclaredField("mHttp");
        single.setAccessible(true);
        try (TestApiServer server = new TestApiServer()) {
            server.servePath("/sms/", DESOldUtils.encryptDES("<smsOTPRequestRsp><resultCode>0</resultCode><sessionID>s-1</sessionID></smsOTPRequestRsp>"))
                    .serve("10000", "{}");
            // MobileHttp keeps the address it read when first made: make it anew
            single.set(null, null);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity2.class).putExtra("is_register", false);
            RegisterActivity2 activity = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

            TimerTextView code = (TimerTextView) activity.findViewById(R.id.get_code);
            code.performClick();
            TestApiServer.waitFor(code::isRun);
            assertTrue("the code was sent but the countdown did not start", code.isRun());
        } finally {
            single.set(null, null);
            System.clearProperty("shanpao.des.key.2");
        }
    }
}
