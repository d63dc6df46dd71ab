package com.milelio.shanpao.ui.groups.games;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Group games: the run games tab opens first; the step tab swaps its list into the same container. */
@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {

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
    public void runTabFirstThenStepTabInTheSameContainer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class).putExtra("run_group_id", 5);
        ActivityController<GamesActivity> controller = Robolectric.buildActivity(GamesActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GamesActivity activity = controller.setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertTrue(shown instanceof GamesGameFragment);

        ((RadioGroup) activity.findViewById(R.id.radio_group)).check(R.id.rb_step);
        activity.getSupportFragmentManager().executePendingTransactions();
        boolean stepShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GamesStepFragment) stepShown = !f.isHidden();
            if (f instanceof GamesGameFragment) assertTrue(f.isHidden());
        }
        assertTrue(stepShown);
        controller.pause().stop().destroy();
    }
}
