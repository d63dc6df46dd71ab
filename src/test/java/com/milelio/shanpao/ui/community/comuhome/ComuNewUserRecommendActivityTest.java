package com.milelio.shanpao.ui.community.comuhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New users to follow, as the community's follow page offers them: each with a follow button that says its state. */
@RunWith(RobolectricTestRunner.class)
public class ComuNewUserRecommendActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(3021, "tok-3021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The follow picture's colour, once it is seen to carry a word (its middle row is not all that colour). */
    private static int colourWithWord(ImageView follow) {
        Bitmap picture = ((BitmapDrawable) follow.getDrawable()).getBitmap();
        int fill = picture.getPixel(0, 0);
        boolean word = false;
        for (int x = 0; x < picture.getWidth(); x++) {
            word |= picture.getPixel(x, picture.getHeight() / 2) != fill;
        }
        assertTrue("the follow button carries its word", word);
        return fill;
    }

    @Test
    public void followingANewUserTurnsItsButtonToFollowed() throws Exception {
        server.serve("10000", "{\"follow_id\":501,\"is_follow\":1,\"action\":1}");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment follows = new Fragment();
        home.getSupportFragmentManager().beginTransaction().add(follows, "follows").commitNow();
        ComuNewUserRecommendActivity.launchActivity(follows, "{\"follow_list\":["
                + "{\"user_id\":501,\"user_name\":\"晨跑者\"},{\"user_id\":502,\"user_name\":\"夜跑者\"}]}", 1);
        ComuNewUserRecommendActivity screen = Robolectric.buildActivity(ComuNewUserRecommendActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView users = screen.findViewById(R.id.gv_container);
        TestApiServer.waitFor(() -> users.getChildCount() == 2);
        ImageView first = users.getChildAt(0).findViewById(R.id.iv_friend_status);
        ImageView second = users.getChildAt(1).findViewById(R.id.iv_friend_status);
        int notFollowed = colourWithWord(second);
        assertEquals(notFollowed, colourWithWord(first));

        first.performClick();
        TestApiServer.waitFor(() -> server.allSent.stream().anyMatch(s -> s.optLong("follow_id") == 501));

        assertNotEquals(notFollowed, colourWithWord(first));
        assertEquals(notFollowed, colourWithWord(second));
        JSONObject sent = server.allSent.stream().filter(s -> s.optLong("follow_id") == 501).findFirst().get();
        assertEquals(1, sent.getInt("action"));
    }

    @Test
    public void aFailedFollowAllReportsNoFollow() throws Exception {
        server.serveRaw(500, "");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment follows = new Fragment();
        home.getSupportFragmentManager().beginTransaction().add(follows, "follows").commitNow();
        ComuNewUserRecommendActivity.launchActivity(follows, "{\"follow_list\":[{\"user_id\":501,\"user_name\":\"晨跑者\"}]}", 1);
        ComuNewUserRecommendActivity screen = Robolectric.buildActivity(ComuNewUserRecommendActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.tv_follow_all).performClick();
        TestApiServer.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
