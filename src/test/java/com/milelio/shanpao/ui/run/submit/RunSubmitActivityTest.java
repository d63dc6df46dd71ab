package com.milelio.shanpao.ui.run.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.ui.run.runresult.RunResultActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old submit screen sends the stored run and opens its result with the server's motion id. */
@RunWith(RobolectricTestRunner.class)
public class RunSubmitActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storedRunIsSentAndItsResultOpened() throws Exception {
        Runs run = new Runs();
        run.setRun_id("run-old-1");
        run.setUser_id(42);
        run.setRun_type(0);
        run.setRun_starttime(1700000000L);
        run.setRun_stoptime(1700001800L);
        run.setRun_distance(5230);
        run.setRun_duration(1800);
        RunInfoDBHelper.insertOrUpdateRun(run);
        server.serve("10000", "{\"motion_id\":77,\"item_id\":0,\"earning_money\":0}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunSubmitActivity.class)
                .putExtra("run_id", "run-old-1").putExtra("run_type", 0);
        final RunSubmitActivity activity = Robolectric.buildActivity(RunSubmitActivity.class, intent).setup().get();
        activity.findViewById(R.id.button_upload).performClick();
        final Intent[] next = new Intent[1];
        TestApiServer.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals("UserMotionRecord", server.sent.getString("cmd"));
        assertEquals("addUserRecord", server.sent.getString("opt"));
        assertEquals("run-old-1", server.sent.getString("only_num"));
        assertNotNull(next[0]);
        assertEquals(RunResultActivity2.class.getName(), next[0].getComponent().getClassName());
        assertEquals("77", next[0].getStringExtra("motion_id"));
    }
}
