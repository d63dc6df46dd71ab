package com.milelio.shanpao.ui.guide.view;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.guide.presenter.impl.GuidePresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The new user's guide: the sport page's Next asks the server for plans and training. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReplyWithoutPlansSaysThereIsNoPlanPage() throws Exception {
        server.serve("10000", "{\"physique\":\"\",\"user_bmi\":\"\"}");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        new GuidePresenterImpl(activity, activity).onRefreshNextClick(true, 7, 1);

        String expected = activity.getString(R.string.guide_running_page_cannot);
        TestApiServer.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
