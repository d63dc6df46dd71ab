package com.milelio.shanpao.ui.person;

import static org.junit.Assert.assertEquals;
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

/** Profile: the self-introduction is sent to the server, kept in the signed-in user and handed back as OK. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalDescActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setPerson_desc("晨跑爱好者");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static EditPersonalDescActivity launch() {
        ActivityController<EditPersonalDescActivity> controller = Robolectric.buildActivity(EditPersonalDescActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedIntroductionIsKeptInTheUserAndReturnsOk() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":\"\"}");
        EditPersonalDescActivity activity = launch();
        EditText desc = activity.findViewById(R.id.et_desc);
        assertEquals("晨跑爱好者", desc.getText().toString());

        desc.setText("每周跑三次");
        activity.findViewById(R.id.btn_save).performClick();
        waitUntilFinishing(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("每周跑三次", UserInfo.get().getPerson_desc());
    }
}
