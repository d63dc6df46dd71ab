package com.milelio.shanpao.ui.training.plan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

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

/** The plan list (计划列表), opened as the training pages open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TrainPlanAllCourseActivityTest {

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
    public void theLoadingCircleGoesOnceThePlansHaveCome() throws Exception {
        server.serve("10000", "{\"lesson_list\":[{\"course_id\":1,\"course_name\":\"减脂入门\",\"lesson_num\":14,\"join_num\":\"120\"},"
                + "{\"course_id\":2,\"course_name\":\"塑形进阶\",\"lesson_num\":21,\"join_num\":\"80\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toTrainPlanList(host);
        TrainPlanAllCourseActivity plans = Robolectric.buildActivity(TrainPlanAllCourseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = plans.findViewById(R.id.fragment_train_plan_wrapper);
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestApiServer.layOut(plans.getWindow().getDecorView());

        assertEquals("getUserCourseTrainInfo", server.sent.getString("opt"));
        assertFalse(plans.findViewById(R.id.train_refresh).isShown());
    }
}
