package com.milelio.shanpao.ui.groups.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

    @Test
    public void runTabRowsShowEachGamesNameAndState() throws Exception {
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
        // one game under way (started, no end), one not begun yet
        server.serve("10000", "{\"count\":2,\"page\":0,\"perpage\":10,\"list\":["
                + "{\"activity_id\":1,\"title\":\"春季跑\",\"now_time\":100,\"activity_time\":50,\"finish_time\":0},"
                + "{\"activity_id\":2,\"title\":\"夜跑\",\"now_time\":100,\"activity_time\":200,\"finish_time\":300}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class).putExtra("run_group_id", 5);
        ActivityController<GamesActivity> controller = Robolectric.buildActivity(GamesActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GamesActivity activity = controller.setup().get();
        final View root = activity.getWindow().getDecorView();
        // the list asks for its first page a moment after it is set up
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return texts(root, R.id.group_activity_status).size() == 2;
        });
        assertEquals(5, server.sent.getInt("run_group_id"));
        List<String> states = texts(root, R.id.group_activity_status);
        assertEquals(activity.getString(R.string.ing), states.get(0));
        assertEquals(activity.getString(R.string.unbegun), states.get(1));
        List<String> names = texts(root, R.id.item_activity_name);
        assertEquals("春季跑", names.get(0));
        assertEquals("夜跑", names.get(1));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCreatorsRunTabGetsTheColonelFlagOnceTheGroupLoads() throws Exception {
        server.serve("10000", "{\"info\":{\"is_creator\":1},\"count\":0,\"page\":0,\"perpage\":10,\"list\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class).putExtra("run_group_id", 5);
        ActivityController<GamesActivity> controller = Robolectric.buildActivity(GamesActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final GamesActivity activity = controller.setup().get();

        TestApiServer.waitFor(() -> activity.mIsColonel);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertTrue(shown instanceof GamesGameFragment);
        assertTrue(((GamesGameFragment) shown).mIsColonel);
        controller.pause().stop().destroy();
    }

    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
