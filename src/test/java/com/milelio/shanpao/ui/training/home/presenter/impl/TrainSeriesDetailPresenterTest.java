package com.milelio.shanpao.ui.training.home.presenter.impl;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.network.TestApiServer;
import com.milelio.shanpao.ui.training.home.request.TrainSeriesListItem;
import com.milelio.shanpao.ui.training.home.view.ITrainDetailBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A course's detail page gets the course and its trainings from the server. */
@RunWith(RobolectricTestRunner.class)
public class TrainSeriesDetailPresenterTest {

    private final TestApiServer server = new TestApiServer();
    private final List<String> calls = new ArrayList<>();
    private List shown;

    private final ITrainDetailBaseView view = new ITrainDetailBaseView() {
        @Override
        public void refreshData(List listData) {
            shown = listData;
            calls.add("data");
        }

        @Override
        public void showEmptyView() {
            calls.add("empty");
        }

        @Override
        public void hideEmptyView() {
            calls.add("hideEmpty");
        }

        @Override
        public void hideRefreshView() {
            calls.add("refreshed");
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
    public void aTrainingWithAFractionalCalorieDrainIsShown() throws Exception {
        server.serve("10000", "{\"course_id\":9,\"course_name\":\"核心燃脂\",\"train_list\":["
                + "{\"train_id\":126,\"train_name\":\"速度跑\",\"count_drain\":3.5,\"join_num\":\"1.03万人参与\",\"total_time\":1200}]}");
        new TrainSeriesDetailPresenter(view).requestData(9);
        TestApiServer.waitFor(() -> calls.contains("refreshed"));

        assertEquals("[refreshed, data]", calls.toString());
        assertEquals(3, shown.size());
        assertEquals("3.5", String.valueOf(((TrainSeriesListItem) shown.get(2)).countDrain));
    }
}
