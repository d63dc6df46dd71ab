package com.milelio.shanpao.ui.groups.company.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A company activity's rank, opened from the activity's page: its own row stands at the top of its list, and only with an own entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FullRankActivityTest {

    private static final String ROWS = "\"all_rank\":[{\"rank\":1,\"my_value\":30000,\"name\":\"市场部\"},{\"rank\":2,\"my_value\":20000,\"name\":\"销售部\"}]";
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

    /** Opens the rank of activity 7 of company 5 as the activity's page does; returns the header row that holds the own row. */
    private View ownRowHeader(int activityType) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCompanyActivityRank(host, 5, 7, activityType, true);
        ActivityController<FullRankActivity> controller = Robolectric.buildActivity(FullRankActivity.class, shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FullRankActivity rank = controller.setup().get();
        ListView list = rank.findViewById(R.id.xlistview);
        TestApiServer.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        TestApiServer.layOut(rank.getWindow().getDecorView());
        View header = rank.findViewById(R.id.rl_my_detail);
        while (!(header.getParent() instanceof ListView)) header = (View) header.getParent();
        return header;
    }

    @Test
    public void theMileageRankShowsItsOwnRowAtTheTopOfItsList() throws Exception {
        server.serve("10000", "{\"perpage\":20,\"limit_rank\":0,\"my_rank\":{\"rank\":3,\"my_value\":12500,\"name\":\"研发部\"}," + ROWS + "}");
        View header = ownRowHeader(FullRankActivity.RANK_CIRCLE_ACTIVITY_MILEAGE);
        View own = header.findViewById(R.id.rl_my_detail);
        assertEquals("研发部（我）", ((TextView) own.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第3名", ((TextView) own.findViewById(R.id.tv_no)).getText().toString());
        // the row is all the header holds: no blank band above it
        assertEquals(true, own.isShown() && own.getHeight() > 0 && header.getHeight() == own.getHeight());
    }

    @Test
    public void theStepRankWithoutAnOwnEntryShowsNoOwnRow() throws Exception {
        server.serve("10000", "{\"perpage\":20,\"limit_rank\":0," + ROWS + "}");
        assertEquals(0, ownRowHeader(FullRankActivity.RANK_CIRCLE_ACTIVITY_STEP).getHeight());
    }
}
