package com.milelio.shanpao.ui.training.playing.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A finished training's share page, as the finish page's 分享 opens it: one page at a time, the tabs switch it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TrainShareActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTabShowsItsOwnPage() throws Exception {
        server.serve("10000", "{\"id\":501,\"name\":\"晨间唤醒\",\"train_num\":6,\"act_count\":8,\"count_time\":1800,\"count_cal\":120,"
                + "\"share_lan\":\"累计6次\"}");
        Activity finish = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toShareActivity(finish, 501, 0, 9, 0);
        TrainShareActivity activity = Robolectric.buildActivity(TrainShareActivity.class,
                shadowOf(finish).getNextStartedActivity()).setup().visible().get();
        TextView name = activity.findViewById(R.id.name);
        TestApiServer.waitFor(() -> name.getText().length() > 0);
        assertEquals(501, server.firstSent("getTrainShareDatail").getInt("train_id"));

        int[] pages = {R.id.name, R.id.kcal_cost, R.id.cishu_third};
        assertShown(activity, pages, 0);
        assertEquals("30", ((TextView) activity.findViewById(R.id.use_time)).getText().toString());
        TestApiServer.tap(activity.findViewById(R.id.rb_train_cal));
        assertShown(activity, pages, 1);
        assertEquals("120", ((TextView) activity.findViewById(R.id.kcal_cost)).getText().toString());
        TestApiServer.tap(activity.findViewById(R.id.rb_train_sign));
        assertShown(activity, pages, 2);
        TestApiServer.tap(activity.findViewById(R.id.rb_train_data));
        assertShown(activity, pages, 0);
    }

    /** Only the page of that index shows; the others' values are hidden with their page. */
    private static void assertShown(Activity activity, int[] pages, int shown) {
        TestApiServer.layOut(activity.getWindow().getDecorView());
        for (int i = 0; i < pages.length; i++) {
            assertEquals("page " + i, i == shown, activity.findViewById(pages[i]).isShown());
        }
        assertTrue(activity.findViewById(R.id.radio_group).isShown());
        assertFalse(activity.findViewById(pages[shown]).getHeight() == 0);
    }
}
