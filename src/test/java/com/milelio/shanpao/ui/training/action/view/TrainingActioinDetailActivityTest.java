package com.milelio.shanpao.ui.training.action.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An action's detail page, opened from its shanpao:// link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TrainingActioinDetailActivityTest {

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
    public void eachAttributeShowsItsNameAndValue() throws Exception {
        server.serve("10000", "{\"id\":31,\"name\":\"深蹲\",\"act_att_list\":[{\"key\":\"训练部位\",\"value\":\"臀部、大腿\"},"
                + "{\"key\":\"呼吸\",\"value\":\"下蹲吸气，起身呼气\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(host, Uri.parse("shanpao://training/actiondetail?action_id=31")));
        Intent next = shadowOf(host).getNextStartedActivity();
        while (!TrainingActioinDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(host).getNextStartedActivity();
        }
        TrainingActioinDetailActivity activity = Robolectric.buildActivity(TrainingActioinDetailActivity.class, next)
                .setup().visible().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TestApiServer.waitFor(() -> title.getText().length() > 0);
        assertEquals(31, server.firstSent("actionDetail").getInt("act_id"));
        TestApiServer.layOut(activity.getWindow().getDecorView());

        LinearLayout rows = activity.findViewById(R.id.ll_content1);
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        assertTrue(at[1] + rows.getHeight() <= 800);
        assertEquals(2, rows.getChildCount());
        String[][] expected = {{"训练部位", "臀部、大腿"}, {"呼吸", "下蹲吸气，起身呼气"}};
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            TextView tag = row.findViewById(R.id.tv_tag);
            TextView detail = row.findViewById(R.id.tv_tag_detail);
            assertEquals(expected[i][0], tag.getText().toString());
            assertEquals(expected[i][1], detail.getText().toString());
            // the row stands whole inside its list, which stands inside the screen
            assertTrue(tag.isShown() && tag.getWidth() > 0 && detail.getHeight() > 0 && row.getBottom() <= rows.getHeight());
        }
    }

    @Test
    public void anActionTheServerRefusesClosesTheScreen() throws Exception {
        server.serve("20001", "{}");
        TrainingActioinDetailActivity activity = open();
        TestApiServer.waitFor(() -> server.firstSent("actionDetail") != null && activity.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlatformPickedBeforeTheActionArrivesSharesNothing() throws Exception {
        server.serve("20001", "{}");
        TrainingActioinDetailActivity activity = open();
        activity.findViewById(R.id.img_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        TestApiServer.layOut(share.getWindow().getDecorView());
        RecyclerView platforms = share.findViewById(R.id.rv_share);
        platforms.getChildAt(0).performClick();
        assertFalse(share.isShowing());
    }

    private static TrainingActioinDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(host, Uri.parse("shanpao://training/actiondetail?action_id=31")));
        Intent next = shadowOf(host).getNextStartedActivity();
        while (!TrainingActioinDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(host).getNextStartedActivity();
        }
        return Robolectric.buildActivity(TrainingActioinDetailActivity.class, next)
                .setup().visible().get();
    }
}
