package com.milelio.shanpao.ui.run.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.sport.RunCollectService;
import com.milelio.shanpao.core.sport.SportStateEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The old run screen: start, the count-down runs out, and the run collector is told to run. */
@RunWith(RobolectricTestRunner.class)
public class NewRunningActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @Test
    public void startTellsTheCollectorToRun() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRunningActivity.class);
        NewRunningActivity activity = Robolectric.buildActivity(NewRunningActivity.class, intent).setup().get();
        while (shadowOf(activity).getNextStartedService() != null) {
            // the settings the screen sends on its start
        }

        activity.findViewById(R.id.btn_start_running).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent control = null;
        for (Intent sent; (sent = shadowOf(activity).getNextStartedService()) != null; ) {
            if ("com.milelio.shanpao.run.control.stat.ACTION".equals(sent.getAction())) control = sent;
        }
        assertNotNull(control);
        assertEquals(RunCollectService.class.getName(), control.getComponent().getClassName());
        assertEquals(SportStateEnum.RUNNING.ordinal(), control.getIntExtra("shan_pao_run_state", -1));
    }
}
