package com.milelio.shanpao.ui.training.home.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zendarel.component.network.TestApiServer;
import com.milelio.shanpao.ui.training.home.bean.TrainTabBean;
import com.milelio.shanpao.ui.training.home.view.ITrainHomeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The training tab asks the server for its tabs and hands them to the home view. */
@RunWith(RobolectricTestRunner.class)
public class TrainHomePresenterTest {

    private final TestApiServer server = new TestApiServer();
    private final List<String> calls = new ArrayList<>();
    private List<TrainTabBean> tabs;

    private final ITrainHomeView view = new ITrainHomeView() {
        @Override
        public void showTabs(List<TrainTabBean> list) {
            tabs = list;
            calls.add("tabs");
        }

        @Override
        public void showLoadingProgress() {
            calls.add("loading");
        }

        @Override
        public void displayDefaultTab() {
            calls.add("default");
        }

        @Override
        public void hideLoadingProgress() {
            calls.add("loaded");
        }

        @Override
        public void showEmptyView(int type, int connectErrorState, String connectErrorTxt) {
            calls.add("empty:" + connectErrorState);
        }

        @Override
        public void hideEmptyView() {
            calls.add("hideEmpty");
        }
    };

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsComeFromTheServer() throws Exception {
        server.serve("10000", "{\"tablist\":[{\"id\":1,\"name\":\"精选\",\"data_type\":0,\"is_home\":1},"
                + "{\"id\":2,\"name\":\"饮食\",\"data_type\":4}]}");
        new TrainHomePresenter(view, RuntimeEnvironment.getApplication()).getTabs();
        TestApiServer.waitFor(() -> calls.contains("loaded"));

        assertEquals("trainTabService", server.sent.getString("cmd"));
        assertEquals("getTrainTabList", server.sent.getString("opt"));
        assertEquals("[loading, hideEmpty, tabs, loaded]", calls.toString());
        assertEquals(2, tabs.size());
        assertEquals("精选", tabs.get(0).name);
        assertEquals(1, tabs.get(0).isHome);
        assertEquals(4, tabs.get(1).dataType);
    }

    @Test
    public void anEmptyTabListKeepsTheViewAndOnlyStopsLoading() throws Exception {
        server.serve("10000", "{\"tablist\":[]}");
        new TrainHomePresenter(view, RuntimeEnvironment.getApplication()).getTabs();
        TestApiServer.waitFor(() -> calls.contains("loaded"));

        assertEquals("[loading, loaded]", calls.toString());
    }

    @Test
    public void aServerErrorCodeOnlyStopsLoading() throws Exception {
        server.serve("20001", "\"\"");
        new TrainHomePresenter(view, RuntimeEnvironment.getApplication()).getTabs();
        TestApiServer.waitFor(() -> calls.contains("loaded"));

        assertEquals("[loading, loaded]", calls.toString());
        assertTrue(tabs == null);
    }
}
