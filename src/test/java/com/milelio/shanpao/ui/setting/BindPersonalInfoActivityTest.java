package com.milelio.shanpao.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Account: the bound contact details are shown from the server and a valid change is saved and answered with OK. */
@RunWith(RobolectricTestRunner.class)
public class BindPersonalInfoActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static BindPersonalInfoActivity launch() {
        ActivityController<BindPersonalInfoActivity> controller = Robolectric.buildActivity(BindPersonalInfoActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void boundDetailsAreShownAndAValidChangeIsSaved() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"name\":\"张三\",\"phone\":\"13800138000\",\"address\":\"北京市\"}}");
        BindPersonalInfoActivity activity = launch();
        EditText phone = activity.findViewById(R.id.et_phone);
        for (int i = 0; i < 250 && phone.getText().length() == 0; i++) {
            idle(1);
        }
        assertEquals("张三", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13800138000", phone.getText().toString());

        // A number that is not an 11-digit mobile number is refused before anything is sent.
        phone.setText("1380013");
        activity.findViewById(R.id.btn_save).performClick();
        idle(20);
        assertFalse(activity.isFinishing());

        phone.setText("13900139000");
        activity.findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
