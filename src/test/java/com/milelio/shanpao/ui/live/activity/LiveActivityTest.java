package com.milelio.shanpao.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.live.fragment.LiveLandscapeFragment;
import com.milelio.shanpao.ui.live.fragment.LiveVideoPlayer;

import fm.jiecao.jcvideoplayer.JCMediaManager;
import fm.jiecao.jcvideoplayer.JCVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The live-room router asks the server for the room and opens the player screen that fits it, whose chat bar reads over the room; the room that turns shows its own controls upright and on its side. */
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
        LiveLandscapeFragment.stretch_flag = true;
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
        ShadowMediaPlayer.resetStaticState();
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

    @Test
    public void thePrizeCountdownOpensTheDrawWhenItsWindowBegins() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String response = "{\"roominfo\":{\"roomid\":5,\"livestreamtype\":0,\"live_screen\":1,\"begintime\":100,"
                + "\"endtime\":9000000000,\"livehost_id\":7},\"present\":1000,\"livehostInfo\":{\"nickname\":\"小明\",\"user_id\":7},"
                + "\"prizeinfo\":[{\"id\":1,\"begintime\":\"" + (now + 20) + "\",\"endtime\":\"" + (now + 600) + "\"}]}";
        server.serve("10000", response);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePortraitActivity.class)
                .putExtra(LivePortraitActivity.LIVE_ROOM_RESPONSE, response);
        LivePortraitActivity room = Robolectric.buildActivity(LivePortraitActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = room.findViewById(R.id.tv_countdown_local_config);
        assertEquals(room.getString(R.string.luck_draw_waiting), state.getText().toString());

        for (int i = 0; i < 60 && System.currentTimeMillis() / 1000 < now + 22; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(room.getString(R.string.luck_draw_do_reward), state.getText().toString());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aTapOnLandscapeTurnsTheRoomAndCloseAndShareStandInEachOrientation() throws Exception {
        ActivityController<LiveLandscapeActivity> room = openTurningRoom();
        LiveLandscapeActivity activity = room.get();
        assertStands(activity, R.id.iv_landspace, R.id.iv_close, R.id.iv_share);
        assertFalse(activity.findViewById(R.id.live_landscape).isShown());

        TestApiServer.tap(activity.findViewById(R.id.iv_landspace));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(room, "+land");
        assertStands(activity, R.id.live_landscape, R.id.live_iv_close, R.id.live_iv_share);
        assertFalse(activity.findViewById(R.id.iv_landspace).isShown());

        TestApiServer.tap(activity.findViewById(R.id.live_landscape));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn(room, "+port");
        assertStands(activity, R.id.iv_landspace, R.id.iv_close, R.id.iv_share);
        assertFalse(activity.findViewById(R.id.live_landscape).isShown());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theChatBarReadsOnItsGroundAfterTheTurn() throws Exception {
        ActivityController<LiveLandscapeActivity> room = openTurningRoom();
        TestApiServer.tap(room.get().findViewById(R.id.iv_landspace));
        turn(room, "+land");

        TextView danmu = room.get().findViewById(R.id.cb_chat_list);
        EditText field = (EditText) ((ViewGroup) room.get().findViewById(R.id.ip_input_panel)).getChildAt(0);
        int ground = groundUnder(danmu);
        assertTrue(danmu.isShown());
        assertTrue(ColorUtils.calculateContrast(danmu.getCurrentTextColor(), ground) > 4.5);
        assertTrue(ColorUtils.calculateContrast(field.getCurrentTextColor(), ground) > 4.5);
        assertTrue(ColorUtils.calculateContrast(field.getCurrentHintTextColor(), ground) > 4.5);
    }

    @Test
    public void theStreamPausesWhileTheRoomIsLeftAndPlaysOnReturn() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        String response = "{\"roominfo\":{\"roomid\":5,\"livestreamtype\":0,\"live_screen\":1,\"begintime\":100,"
                + "\"endtime\":9000000000,\"livehost_id\":7,\"livestreamurl\":\"http://127.0.0.1:1/live.m3u8\"},\"present\":1000,"
                + "\"livehostInfo\":{\"nickname\":\"小明\",\"user_id\":7},\"prizeinfo\":[{\"id\":1,\"begintime\":\"100\",\"endtime\":\"200\"}]}";
        server.serve("10000", response);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePortraitActivity.class)
                .putExtra(LivePortraitActivity.LIVE_ROOM_RESPONSE, response);
        ActivityController<LivePortraitActivity> room = Robolectric.buildActivity(LivePortraitActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LiveVideoPlayer player = room.get().findViewById(R.id.mgvideo_view);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);

        room.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        assertFalse(JCMediaManager.instance().mediaPlayer.isPlaying());

        room.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    /** Opens the room that turns (live_screen 0) from the router; it starts upright. */
    private ActivityController<LiveLandscapeActivity> openTurningRoom() throws Exception {
        server.serve("10000", "{\"roominfo\":{\"roomid\":5,\"livestreamtype\":0,\"live_screen\":0,\"begintime\":100,"
                + "\"endtime\":9000000000,\"livehost_id\":7,\"live_title\":\"晨跑直播\"},\"present\":1000,"
                + "\"livehostInfo\":{\"nickname\":\"小明\",\"user_id\":7},\"recommendinfo\":[],"
                + "\"prizeinfo\":[{\"id\":1,\"begintime\":\"100\",\"endtime\":\"200\"},{\"id\":2,\"begintime\":\"300\",\"endtime\":\"400\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("ROOMID", "5");
        LiveActivity router = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApiServer.waitFor(router::isFinishing);
        ActivityController<LiveLandscapeActivity> room = Robolectric.buildActivity(LiveLandscapeActivity.class,
                shadowOf(router).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    /** The system's answer to the requested orientation: the new configuration reaches the room, which keeps itself. */
    private static void turn(ActivityController<LiveLandscapeActivity> room, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        room.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStands(LiveLandscapeActivity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertTrue(view.isShown());
            assertTrue(view.getGlobalVisibleRect(new Rect()));
        }
    }

    /** The colour of the nearest opaque ground at or behind the view. */
    private static int groundUnder(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        throw new AssertionError("no ground behind " + view);
    }
}
