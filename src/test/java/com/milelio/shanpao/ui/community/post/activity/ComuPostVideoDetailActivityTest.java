package com.milelio.shanpao.ui.community.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.google.gson.Gson;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

/** A checked video post opened from the community list (ComuPostVideoDetailActivity.launch): its author, likes and replies on the right. */
@RunWith(RobolectricTestRunner.class)
public class ComuPostVideoDetailActivityTest {

    private static final String POST = "{\"id\":91,\"user_id\":4100,\"nickname\":\"晨跑者\",\"hits_num\":3,\"reply_num\":1,"
            + "\"is_follow\":0,\"data\":{\"type\":1,\"video\":[{\"video_id\":5,\"video_src\":\"http://localhost/v.mp4\",\"check\":2}]}}";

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

    private ComuPostVideoDetailActivity open() throws Exception {
        server.serve("10000", POST);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComuPostVideoDetailActivity.class)
                .putExtra("post_data", new Gson().fromJson(POST, ComuRealStuffPostBean.class))
                .putExtra("isHaveVideoId", true).putExtra("isChecked", true);
        ComuPostVideoDetailActivity activity = Robolectric.buildActivity(ComuPostVideoDetailActivity.class, intent).setup().get();
        TextView replies = activity.findViewById(R.id.tv_reply_list);
        TestApiServer.waitFor(() -> "1".equals(replies.getText().toString()));
        return activity;
    }

    @Test
    public void theFollowPictureShowsWholeAndATapFollowsTheAuthor() throws Exception {
        ComuPostVideoDetailActivity activity = open();

        ImageView follow = activity.findViewById(R.id.iv_follow);
        assertEquals(R.drawable.comu_friend_add, shadowOf(follow.getDrawable()).getCreatedFromResId());
        assertTrue(follow.isShown() && follow.getWidth() >= 2 * follow.getHeight());
        // Answered, so the follow's in-flight key is let go before the next test follows the same author.
        server.serve("10000", "{\"follow_id\":4100,\"action\":1,\"is_follow\":1}");
        follow.performClick();
        TestApiServer.waitFor(() -> "关注成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(4100, server.firstSent("follow").getLong("follow_id"));
    }

    @Test
    public void likesAndRepliesShowTheirWordsAndTheirTapsLikeAndOpenTheReplies() throws Exception {
        ComuPostVideoDetailActivity activity = open();

        ViewGroup right = activity.findViewById(R.id.container_right_btn);
        TextView likes = activity.findViewById(R.id.cb_zan);
        TextView replies = activity.findViewById(R.id.tv_reply_list);
        assertEquals("3", likes.getText().toString());
        assertEquals("赞", ((TextView) right.getChildAt(right.indexOfChild(likes) - 1)).getText().toString());
        assertEquals("评论", ((TextView) right.getChildAt(right.indexOfChild(replies) - 1)).getText().toString());
        likes.performClick();
        TestApiServer.waitFor(() -> server.firstSent("addHits") != null);
        assertEquals(1, server.firstSent("addHits").getInt("action"));
        replies.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComuPostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(91L, opened.getLongExtra("post_id", 0));
    }

    @Test
    public void theReplyBoxShowsItsSendGreyAndATapOnItSendsTheTypedReply() throws Exception {
        ComuPostVideoDetailActivity activity = open();
        activity.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the box's window is attached
        Dialog box = ShadowDialog.getLatestDialog();
        View window = box.getWindow().getDecorView();
        TestApiServer.layOut(window);
        ImageView send = box.findViewById(R.id.iv_send);
        ImageView paint = box.findViewById(R.id.iv_paint);
        assertEquals(R.drawable.icon_send_grey, shadowOf(send.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_paint_grey, shadowOf(paint.getDrawable()).getCreatedFromResId());

        server.serve("10000", "{\"id\":7,\"post_id\":91,\"contents\":\"好看\"}");
        ((TextView) box.findViewById(R.id.tv_comment)).setText("好看");
        TestApiServer.tap(send);
        TestApiServer.waitFor(() -> server.firstSent("sendReply") != null);
        assertEquals("好看", server.firstSent("sendReply").getString("contents"));
    }

    @Test
    public void aReturnWhileThePostIsStillLoadingKeepsTheScreenOpen() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) { // the server has the request and has not answered yet
            System.setProperty(NetworkConfig.KEY_SERVER, "http://127.0.0.1:" + silent.getLocalPort());
            NetworkConfig.refreshServerUrl();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComuPostVideoDetailActivity.class)
                    .putExtra("post_data", new Gson().fromJson(POST, ComuRealStuffPostBean.class))
                    .putExtra("isHaveVideoId", true).putExtra("isChecked", true);
            ActivityController<ComuPostVideoDetailActivity> screen =
                    Robolectric.buildActivity(ComuPostVideoDetailActivity.class, intent).setup();
            screen.pause().stop().restart().start().resume(); // the user leaves and comes back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(screen.get().isFinishing());
        }
    }
}
