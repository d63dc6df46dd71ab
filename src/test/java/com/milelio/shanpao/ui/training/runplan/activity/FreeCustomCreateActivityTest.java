package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free plan's 添加任务, tapped at its place on the screen, opens the task editor for a new task. */
@RunWith(RobolectricTestRunner.class)
public class FreeCustomCreateActivityTest {
    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addTaskOpensTheTaskEditor() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        server.serve("10000", "{\"default_option\":[{\"id\":0,\"name\":\"慢跑\",\"target_value\":1000}],"
                + "\"sustained_type\":{\"0\":\"距离\",\"1\":\"时间\"}}");
        FreeCustomCreateActivity create = Robolectric.buildActivity(FreeCustomCreateActivity.class,
                new Intent().putExtra("plan_id", 0)).setup().get();
        TestApiServer.waitFor(() -> server.sent != null);
        View decor = create.getWindow().getDecorView();
        TestApiServer.layOut(decor);
        View add = create.findViewById(R.id.btn_add);
        TestApiServer.tap(add);
        TestApiServer.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);

        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(FreeCustomEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("position", 0));
    }
}
