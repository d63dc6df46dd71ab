package com.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.project.HTTPClient.Node.AMFilterData;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The race filter: the race home, told to refresh, loads the filter options from the server; on "all races" the filter
 * panel lists them (types with a check box, distances as tiles) and submitting keeps the checked
 * type and the tapped distance for the search.
 */
@RunWith(RobolectricTestRunner.class)
public class AllRaceActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        ShanPaoApplication.sUserInfo = user;
        ShanPaoApplication.IndexDist = 0;
        ShanPaoApplication.matchTypeIndex = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theFilterPanelListsTheServersOptionsAndKeepsTheChosenOnes() throws Exception {
        String info = "{\"info\":{\"list\":[],\"hotSearch\":[],\"next\":\"0\","
                + "\"MatchType\":[{\"id\":3,\"name\":\"马拉松\"},{\"id\":7,\"name\":\"越野跑\"}],"
                + "\"MatchDist\":[{\"id\":42,\"name\":\"全程\"},{\"id\":21,\"name\":\"半程\"}],"
                + "\"Fee\":[{\"id\":1,\"name\":\"免费\"},{\"id\":2,\"name\":\"收费\"}],"
                + "\"Enroll\":[{\"id\":1,\"name\":\"报名中\"},{\"id\":2,\"name\":\"已截止\"}]}}";
        server.serveRaw(200, new JSONObject().put("APIDATA", DESUtils.encryptDES(info)).toString());
        ImaxHomeActivity home = Robolectric.buildActivity(ImaxHomeActivity.class).setup().get();
        // the race home fetches its races and the filter options when told to refresh
        home.sendBroadcast(new Intent("vertify_module"));
        for (int i = 0; i < 250 && AMFilterData.getInstance().distData().size() < 2; i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertEquals(2, AMFilterData.getInstance().typeData().size());

        home.findViewById(R.id.allRaceBtn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        AllRaceActivity races = Robolectric.buildActivity(AllRaceActivity.class, next).setup().get();
        idle(100);
        races.findViewById(R.id.label4Layout).performClick();
        idle(100);

        ListView types = (ListView) races.findViewById(R.id.subListView);
        GridView dists = (GridView) races.findViewById(R.id.gridViewDist);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals(2, dists.getAdapter().getCount());
        CheckBox trail = (CheckBox) types.getAdapter().getView(1, null, types).findViewById(R.id.matchTypeCheckBox);
        trail.performClick();
        dists.performItemClick(dists.getAdapter().getView(1, null, dists), 1, 1);
        races.findViewById(R.id.submitBtn).performClick();

        assertTrue(trail.isChecked());
        assertEquals("7-", AMFilterData.getInstance().selectType);
        assertEquals(21, AMFilterData.getInstance().selectDist);
    }

    @Test
    public void leavingTheScreenStopsItsSearchReceiver() {
        Robolectric.buildActivity(AllRaceActivity.class).setup().pause().stop().destroy();

        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.maxwit.allsearch")));
    }
}
