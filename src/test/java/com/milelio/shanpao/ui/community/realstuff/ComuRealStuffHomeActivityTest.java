package com.milelio.shanpao.ui.community.realstuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.Comu;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** The 干货 screen as its entry opens it: the server's categories become its tabs, and its rows tell 赞 from 评论. */
@RunWith(RobolectricTestRunner.class)
public class ComuRealStuffHomeActivityTest {

    /** Two categories, each also a row of the list (every request gets this answer). */
    static final String TWO = "{\"count\":2,\"page\":0,\"perpage\":10,\"list\":["
            + "{\"typeid\":1,\"name\":\"跑步技巧\",\"list_type\":1,\"list_data_post\":{\"id\":11,"
            + "\"contents\":\"配速怎么练\",\"hits_num\":5,\"is_hits\":1,\"reply_num\":3,\"data\":{}}},"
            + "{\"typeid\":2,\"name\":\"营养饮食\",\"list_type\":1,\"list_data_post\":{\"id\":12,"
            + "\"contents\":\"赛前吃什么\",\"hits_num\":2,\"is_hits\":0,\"reply_num\":4,\"data\":{}}}]}";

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

    /** The picture's colour, once it is seen to carry a word (its middle row is not all that colour). */
    private static int colourWithWord(Drawable picture) {
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        boolean word = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            word |= bitmap.getPixel(x, bitmap.getHeight() / 2) != bitmap.getPixel(0, 0);
        }
        assertTrue("the picture carries a word", word);
        return bitmap.getPixel(0, 0);
    }

    /** The row (on screen) whose title is this. */
    static View row(View root, String title) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestApiServer.layOut(root);
            root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && found.get(0).isShown();
        });
        assertTrue(title + " shows", !found.isEmpty() && found.get(0).isShown());
        return (View) found.get(0).getParent();
    }

    @Test
    public void categoriesShowAsTabsAndRowsTellLikeFromComment() throws Exception {
        server.serve("10000", TWO);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Comu.toRealStuffListActivity(host, 2);
        ComuRealStuffHomeActivity screen = Robolectric.buildActivity(ComuRealStuffHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        View liked = row(root, "配速怎么练");
        View unliked = row(root, "赛前吃什么");

        ScrollIndicatorView tabs = screen.findViewById(R.id.comu_real_stuff_top_indicator);
        assertEquals("跑步技巧", ((TextView) tabs.getItemView(0)).getText().toString());
        assertEquals("营养饮食", ((TextView) tabs.getItemView(1)).getText().toString());
        assertTrue(tabs.getItemView(1).isShown() && tabs.getItemView(1).getWidth() > 0);
        assertEquals(1, tabs.getCurrentItem());
        TextView likes = liked.findViewById(R.id.tv_thumbs_up);
        TextView comments = liked.findViewById(R.id.tv_comment);
        assertEquals("3", comments.getText().toString());
        int likedColour = colourWithWord(likes.getCompoundDrawables()[0]);
        assertNotEquals(likedColour, colourWithWord(((TextView) unliked.findViewById(R.id.tv_thumbs_up)).getCompoundDrawables()[0]));
        assertNotEquals(likedColour, colourWithWord(comments.getCompoundDrawables()[0]));
    }
}
