package com.milelio.shanpao.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The live-room router asks the server for the room and opens the player screen that fits it, whose chat bar reads over the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setAvatar_src("http://127.0.0.1:1/a.png");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void portraitRoomOpensThePortraitPlayer() throws Exception {
        server.serve("10000", "{\"roominfo\":{\"livestreamtype\":0,\"live_screen\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra("ROOMID", "5");
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LiveActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("sendRoomMainInfo", server.sent.getString("opt"));
        assertEquals(5, server.sent.getInt("roomid"));
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePortraitActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theChatBarReadsLightOnTheDarkRoom() throws Exception {
        server.serve("10000", "{\"roominfo\":{\"roomid\":5,\"livestreamtype\":0,\"live_screen\":1,\"begintime\":100,"
                + "\"endtime\":9000000000,\"livehost_id\":7},\"present\":1000,\"livehostInfo\":{\"nickname\":\"小明\",\"user_id\":7},"
                + "\"prizeinfo\":[{\"id\":1,\"begintime\":\"100\",\"endtime\":\"200\"},{\"id\":2,\"begintime\":\"300\",\"endtime\":\"400\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("ROOMID", "5");
        LiveActivity router = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApiServer.waitFor(router::isFinishing);
        LivePortraitActivity room = Robolectric.buildActivity(LivePortraitActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int ground = ((ColorDrawable) room.findViewById(R.id.rl_live).getBackground()).getColor();
        TextView danmu = room.findViewById(R.id.cb_chat_list);
        EditText field = (EditText) ((ViewGroup) room.findViewById(R.id.ip_input_panel)).getChildAt(0);
        assertTrue(ColorUtils.calculateContrast(danmu.getCurrentTextColor(), ground) > 4.5);
        assertTrue(ColorUtils.calculateContrast(field.getCurrentTextColor(), ground) > 4.5);
        assertTrue(ColorUtils.calculateContrast(field.getCurrentHintTextColor(), ground) > 4.5);
    }
}
