package com.milelio.shanpao.ui.community.fav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.Comu;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My favourites: a post's row shows its own preview only; a row that showed a video post shows none for a text post. */
@RunWith(RobolectricTestRunner.class)
public class ComuFavListActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(3021, "tok-3021");
    }

    @Test
    public void aRowThatShowedAVideoPostShowsNoPictureForATextPost() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"page\":0,\"perpage\":10,\"list\":[{\"post_id\":91,\"favtype\":2,\"nickname\":\"晨跑者\","
                    + "\"contents\":\"跑步视频\",\"data\":{\"type\":1,\"video\":[{\"video_id\":5,\"pic_src\":\"http://localhost/p.jpg\"}]}}]}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Comu.toFavListActivity(host);
            ComuFavListActivity activity = Robolectric.buildActivity(ComuFavListActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().visible().get();
            ListView list = activity.findViewById(R.id.xlist);
            View root = activity.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's first refresh
            TestApiServer.waitFor(() -> row(list, root, "跑步视频") != null);
            View videoRow = row(list, root, "跑步视频");
            for (int id : new int[] {R.id.iv_show, R.id.iv_tag, R.id.iv_tag_mask}) {
                assertTrue(videoRow.findViewById(id).isShown());
            }

            // The list is pulled down and comes back with a text-only post in the same row.
            server.serve("10000", "{\"page\":0,\"perpage\":10,\"list\":[{\"post_id\":92,\"favtype\":2,\"nickname\":\"夜跑者\","
                    + "\"contents\":\"纯文字帖\",\"data\":{\"type\":1}}]}");
            int x = list.getWidth() / 2;
            int[] at = new int[2];
            list.getLocationInWindow(at);
            for (int y : new int[] {0, 100, 200, 300, 400}) {
                root.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                        x, at[1] + 40 + y, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, at[1] + 440, 0));
            shadowOf(Looper.getMainLooper()).idle();
            TestApiServer.waitFor(() -> row(list, root, "纯文字帖") != null);
            View textRow = row(list, root, "纯文字帖");
            assertEquals(videoRow, textRow);
            for (int id : new int[] {R.id.iv_show, R.id.iv_tag, R.id.iv_tag_mask}) {
                assertFalse(textRow.findViewById(id).isShown());
            }
        }
    }

    /** The list's row that shows this post's words, after a 480x800 layout, or null. */
    private static View row(ListView list, View root, String contents) {
        TestApiServer.layOut(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView words = list.getChildAt(i).findViewById(R.id.tv_content);
            if (words != null && contents.contentEquals(words.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
