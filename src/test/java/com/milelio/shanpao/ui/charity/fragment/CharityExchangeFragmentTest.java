package com.milelio.shanpao.ui.charity.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exchange list: a user whose bind info is complete exchanges a good from its row. */
@RunWith(RobolectricTestRunner.class)
public class CharityExchangeFragmentTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(52, "tok-52");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aBoundUserExchangesWithoutBeingSentToTheBindScreen() throws Exception {
        // One answer for both requests: the bind info and the exchange list.
        server.serve("10000", "{\"name\":\"张三\",\"phone\":\"13800000000\",\"address\":\"北京\","
                + "\"fruits\":30,\"perpage\":10,\"list\":[{\"goods_id\":7,\"title\":\"小树\",\"fruit_num\":\"10\",\"show_status\":0}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CharityExchangeFragment fragment = new CharityExchangeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        final View root = host.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return list.findViewById(R.id.tv_action) != null && server.firstSent("getBindInfo") != null;
        });
        // The bind info's answer sets the screen's flag.
        final java.lang.reflect.Field bound = CharityExchangeFragment.class.getDeclaredField("IS_BIND_NEWS");
        bound.setAccessible(true);
        TestApiServer.waitFor(() -> bound.getBoolean(fragment));

        TestApiServer.layOut(root);
        list.findViewById(R.id.tv_action).performClick();

        assertNull(shadowOf(host).getNextStartedActivity());
        TestApiServer.waitFor(() -> server.firstSent("doExchange") != null);
        assertNotNull(server.firstSent("doExchange"));
    }
}
