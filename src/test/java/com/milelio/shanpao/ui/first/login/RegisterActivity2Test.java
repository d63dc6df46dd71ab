package com.milelio.shanpao.ui.first.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.common.webview.MyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
