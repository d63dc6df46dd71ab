package com.milelio.shanpao.ui.training.playing.view.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The training finish page as a finished training opens it. */
@RunWith(RobolectricTestRunner.class)
public class TrainFinishActivityTest {

    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBackShowsOnTheLightPageAndATapAtItsPlaceClosesThePage() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        server.serve("10000", "{}");
        PlayResultBean record = new PlayResultBean();
        record.status = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainFinishActivity.class)
                .putExtra(TrainFinishActivity.KEY_COURSE_ID, 501L).putExtra(TrainFinishActivity.KEY_COURSE_NAME, "晨间唤醒")
                .putExtra(TrainFinishActivity.COME_FROM, TrainFinishActivity.COME_FROM_TRAINING)
                .putExtra(TrainFinishActivity.RECORD_BEAN, record);
        TrainFinishActivity activity = Robolectric.buildActivity(TrainFinishActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        View back = activity.findViewById(R.id.finish_back);

        // on the transparent top the back shows people_back_white, whose ground stands out from the light page
        Resources res = activity.getResources();
        assertSame(res.getDrawable(R.drawable.people_back_white).getConstantState(), back.getBackground().getConstantState());
        float face = Color.luminance(BitmapFactory.decodeResource(res, R.drawable.people_back_white).getPixel(0, 0));
        float page = Color.luminance(((ColorDrawable) root.getBackground()).getColor());
        assertTrue((Math.max(face, page) + 0.05f) / (Math.min(face, page) + 0.05f) >= 3f);

        TestApiServer.layOut(root);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // a tap-sized back at the top left of the page, not a bar across it
        assertTrue(at[0] + back.getWidth() <= root.getWidth() / 4 && at[1] + back.getHeight() <= root.getHeight() / 8);
        TestApiServer.tap(back);
        assertTrue(activity.isFinishing());
    }
}
