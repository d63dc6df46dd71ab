package com.milelio.shanpao.ui.community.send.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.Comu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A text post written on the publish screen (as Comu.toCreatePostActivity opens it) is checked and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ComuSendActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(3021);
        user.setUser_token("tok-3021");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The title bar's action showing this text. */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getTag() instanceof BaseTitle.BaseAction) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aWrittenPostIsSent() throws Exception {
        server.serve("10000", "{\"check_result\":0,\"id\":99}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Comu.toCreatePostActivity(caller, null, new ArrayList<String>(), 101);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ComuSendActivity activity = Robolectric.buildActivity(ComuSendActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天跑了10公里");
        findText(activity.getWindow().getDecorView(), "发布").performClick();
        TestApiServer.waitFor(() -> server.sent != null && "sendPostV2".equals(server.sent.optString("opt")));

        assertEquals("SnsApi", server.sent.getString("cmd"));
        assertEquals("今天跑了10公里", server.sent.getString("contents"));
        assertEquals(3021, server.sent.getInt("user_id"));
        assertTrue(activity.isFinishing());
    }
}
