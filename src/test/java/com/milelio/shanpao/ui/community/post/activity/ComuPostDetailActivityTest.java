package com.milelio.shanpao.ui.community.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.send.activity.ComplaintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** A post opened from the community list (Comu.toPostDetailActivity): its detail loads, its author can be followed, and the user's rejected post offers 申诉恢复. */
@RunWith(RobolectricTestRunner.class)
public class ComuPostDetailActivityTest {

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

    /** Another runner's post that the user has liked (12 likes), with two replies that the user has not liked. */
    private static final String LIKED_POST_WITH_TWO_REPLIES = "{\"id\":89,\"user_id\":4101,\"nickname\":\"夜跑者\",\"contents\":\"环湖两圈\","
            + "\"reply_num\":2,\"hits_num\":12,\"is_hits\":1,\"is_follow\":0,\"data\":{\"type\":1,\"check_code\":1},\"page\":0,"
            + "\"list\":[{\"id\":1,\"post_id\":89,\"user_id\":5,\"nickname\":\"晨跑者\",\"contents\":\"加油\",\"post_idx\":1,\"hits_num\":3},"
            + "{\"id\":2,\"post_id\":89,\"user_id\":6,\"nickname\":\"慢跑者\",\"contents\":\"一起跑\",\"post_idx\":2,\"hits_num\":1}]}";

    /** Opens the post as the community list does (Comu.toPostDetailActivity). */
    private static ComuPostDetailActivity openPost(long postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComuPostDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("post_show_reply", false);
        intent.putExtra("post_show_keyboard", false);
        return Robolectric.buildActivity(ComuPostDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailLoadsAndTheAuthorIsFollowed() throws Exception {
        server.serve("10000", "{\"id\":88,\"user_id\":4100,\"nickname\":\"晨跑者\",\"contents\":\"今天跑了10公里\","
                + "\"reply_num\":2,\"hits_num\":5,\"is_follow\":0,\"data\":{\"type\":1,\"check_code\":1}}");
        ComuPostDetailActivity activity = openPost(88L);
        final TextView thumbs = activity.findViewById(R.id.tv_thumbs_up_num);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApiServer.waitFor(() -> server.firstSent("getReplyListV2") != null);

        assertEquals(88, server.firstSent("getReplyListV2").getLong("post_id"));
        assertEquals("5", thumbs.getText().toString());
        final ListView list = activity.findViewById(R.id.xlist);
        TestApiServer.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewById(R.id.tv_follow) != null;
        });
        View follow = list.findViewById(R.id.tv_follow);
        // The follow is answered with the author's new state, which the page's rows then show.
        server.serve("10000", "{\"follow_id\":4100,\"action\":1,\"is_follow\":1}");
        follow.performClick();
        final View followView = follow;
        TestApiServer.waitFor(() -> server.firstSent("follow") != null && followView.getVisibility() == View.GONE);

        assertEquals("snsApi", server.firstSent("follow").getString("cmd"));
        assertEquals(4100, server.firstSent("follow").getLong("follow_id"));
        assertEquals(1, server.firstSent("follow").getInt("action"));
        assertEquals(View.GONE, follow.getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aFingerOnAppealOfTheUsersRejectedPostOpensTheComplaint() throws Exception {
        server.serve("10000", "{\"id\":89,\"user_id\":3021,\"nickname\":\"晨跑者\",\"contents\":\"今天跑了10公里\","
                + "\"reply_num\":2,\"hits_num\":5,\"is_follow\":0,\"data\":{\"type\":1,\"check_code\":2}}");
        ComuPostDetailActivity activity = openPost(89L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list asks for the post 100 ms after it is set up
        View root = activity.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            View appeal = root.findViewById(R.id.tv_complaint);
            return appeal != null && appeal.isShown();
        });
        TextView appeal = root.findViewById(R.id.tv_complaint);
        assertEquals("申诉恢复", appeal.getText().toString());

        TestApiServer.tap(appeal);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        while (opened != null && !ComplaintActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(activity).getNextStartedActivity(); // the screen's permission request
        }
        assertEquals(89L, opened.getLongExtra("pid", 0));
    }

    @Test
    public void theLikeCountStandsBesideTheLikedPicture() throws Exception {
        server.serve("10000", LIKED_POST_WITH_TWO_REPLIES);
        ComuPostDetailActivity activity = openPost(89L);
        final TextView count = activity.findViewById(R.id.tv_thumbs_up_num);
        final View bar = activity.findViewById(R.id.layout_input);
        // the bar shows once the replies are in
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "12".contentEquals(count.getText()) && bar.getVisibility() == View.VISIBLE;
        });
        TestApiServer.layOut(activity.getWindow().getDecorView());

        // 已赞 is the picture's word: the count, drawn over it, must leave the picture's whole width showing
        ImageView liked = activity.findViewById(R.id.iv_thumbs_up);
        assertEquals(R.drawable.comu_post_detail_like_icon, shadowOf(liked.getDrawable()).getCreatedFromResId());
        Rect countBounds = bounds(count);
        Rect pictureBounds = bounds(liked);
        assertTrue(!countBounds.isEmpty() && !pictureBounds.isEmpty());
        assertFalse(countBounds + " covers " + pictureBounds, Rect.intersects(countBounds, pictureBounds));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aFingerOnARepliesLikeSendsItsLike() throws Exception {
        server.serve("10000", LIKED_POST_WITH_TWO_REPLIES);
        ComuPostDetailActivity activity = openPost(89L);
        View root = activity.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestApiServer.layOut(root);
            View like = root.findViewById(R.id.tv_zan);
            return like != null && like.isShown() && "3".contentEquals(((TextView) like).getText());
        });

        TestApiServer.tap(root.findViewById(R.id.tv_zan));
        TestApiServer.waitFor(() -> server.firstSent("addHitsIdx") != null);
        assertEquals(1, server.firstSent("addHitsIdx").getLong("post_idx"));
        assertEquals(1, server.firstSent("addHitsIdx").getInt("action"));
    }

    @Test
    public void aForwardWithoutPicturesShowsItsOriginalThatCameWithoutData() throws Exception {
        server.serve("10000", "{\"id\":90,\"user_id\":4101,\"nickname\":\"夜跑者\",\"contents\":\"转发\",\"is_forward\":1,"
                + "\"data\":{\"type\":1,\"check_code\":1},\"src_detail\":{\"id\":70,\"user_id\":4102,\"nickname\":\"原作者\"}}");
        ComuPostDetailActivity activity = openPost(90L);
        View root = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestApiServer.layOut(root);
            root.findViewsWithText(found, "原作者", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertFalse(found.isEmpty());
    }

    /** The view's place in its window. */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
