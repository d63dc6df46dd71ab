package com.milelio.shanpao.ui.training.playing.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.google.gson.Gson;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.request.TrainNormalDetailBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The workout player as a training's start opens it: its intro video plays, the course name follows, then the first action with its clock and controls; the rest after an action. */
@RunWith(RobolectricTestRunner.class)
public class StartTrainingActivityTest {

    private final List<DataSource> played = new ArrayList<>();
    private File intro;
    private DataSource introSource;

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void theIntroPlaysAndTheTrainingGoesOn() throws Exception {
        StartTrainingActivity activity = open("").get();
        TextView title = activity.findViewById(R.id.ip_title);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(intro.length() > 0);
        assertEquals(introSource, played.get(0));
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("晨间唤醒", title.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, title.getVisibility());
        // the first action's video follows the intro, with the clock and the controls the intro hid
        assertNotEquals(introSource, played.get(played.size() - 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.train_timer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.land_start_training_hider_wrapper).getVisibility());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void theRestShowsTheViewsOfTheScreensOrientation() throws Exception {
        ActivityController<StartTrainingActivity> controller = open(",\"action_end_time\":30,\"rest_name\":\"教练小林\","
                + "\"rest_content\":\"放松肩膀，均匀呼吸\"");
        StartTrainingActivity activity = controller.get();
        // the intro, then the first action; the player starts the rest as it does at an action's end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.startRest();
        shadowOf(Looper.getMainLooper()).idle();
        View rest = activity.getSupportFragmentManager().findFragmentByTag("START_TRAIN").getView();
        int[] portrait = {R.id.rest_progress, R.id.next_action_name, R.id.training_tips};
        int[] land = {R.id.land_rest_progress, R.id.land_next_action_name, R.id.land_training_tips};
        assertEquals("深蹲", ((TextView) rest.findViewById(R.id.land_next_action_name)).getText().toString());
        assertShownOnly(rest, land, portrait);

        RuntimeEnvironment.setQualifiers("w480dp-h800dp-port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertShownOnly(rest, portrait, land);
        RuntimeEnvironment.setQualifiers("w800dp-h480dp-land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertShownOnly(rest, land, portrait);
        assertTrue(rest.findViewById(R.id.add_15_second).isShown());
    }

    @Test
    public void anActionsLastRepetitionStartsItsRest() throws Exception {
        StartTrainingActivity activity = open(",\"action_end_time\":30").get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // the voice's 3-2-1-GO ends as its player reports it (the shadowed player plays no clip): counting starts
        TrainEvent go = new TrainEvent();
        go.setKey(9);
        EventBus.getDefault().post(go);
        // three repetitions of 10 s, then the rest before the next action
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("START_TRAIN"));
    }

    private static void assertShownOnly(View root, int[] shown, int[] hidden) {
        for (int id : shown) {
            assertTrue(root.getResources().getResourceEntryName(id), root.findViewById(id).isShown());
        }
        for (int id : hidden) {
            assertFalse(root.getResources().getResourceEntryName(id), root.findViewById(id).isShown());
        }
    }

    /** Opens the player as a training's start does, on two actions (the first with these more fields), its intro ready to play. */
    private ActivityController<StartTrainingActivity> open(String firstAction) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        intro = new File(app.getExternalCacheDir(), ".shanpao/video_head_v2.mp4");
        introSource = DataSource.toDataSource(app, Uri.parse(intro.getAbsolutePath()), null);
        // The shadowed MediaPlayer decodes nothing: like a player, it knows the intro only once the file is there
        // (copied from the app's assets); each action video plays for 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            if (source.equals(introSource)) {
                return intro.length() > 0 ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null;
            }
            return new ShadowMediaPlayer.MediaInfo(10000, 0);
        });
        TrainNormalDetailBean training = new Gson().fromJson("{\"id\":501,\"name\":\"晨间唤醒\",\"train_num\":3,"
                + "\"act_list\":[{\"id\":1,\"name\":\"开合跳\",\"type\":0,\"per_video_num\":3,\"per_video_time\":10" + firstAction + "},"
                + "{\"id\":2,\"name\":\"深蹲\",\"type\":1,\"per_video_num\":12,\"per_video_time\":3}]}", TrainNormalDetailBean.class);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toStartTrainingActivity(detail, 0L, training, 0, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(StartTrainingActivity.class, intent).setup();
    }
}
