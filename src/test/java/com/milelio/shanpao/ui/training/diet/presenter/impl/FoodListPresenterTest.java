package com.milelio.shanpao.ui.training.diet.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.bean.FoodListRecord;
import com.milelio.shanpao.ui.training.diet.response.FoodListResponse;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.IFoodListActivity;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Foods picked on the food list are recorded for the day on the server. */
@RunWith(RobolectricTestRunner.class)
public class FoodListPresenterTest {

    private final TestApiServer server = new TestApiServer();
    private final List<Object> events = new ArrayList<>();
    private volatile boolean closed;

    private final IFoodListActivity view = new IFoodListActivity() {
        @Override
        public DietRepository getRepository() {
            return null;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showEmptyView() {
        }

        @Override
        public void showNetworkPage(int code, int clickType, String message) {
        }

        @Override
        public void hideEmptyAndNetworkPage() {
        }

        @Override
        public void SetDataFromServer(FoodListResponse foodListResponse) {
        }

        @Override
        public void closeActivity() {
            closed = true;
        }
    };

    public void onEvent(FoodEvent event) {
        events.add(event.eventType);
    }

    @Before
    public void setUp() {
        TestApiServer.initApp();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private ArrayList<FoodInfo> breakfast() {
        FoodInfo rice = new FoodInfo();
        rice.foodId = 12L;
        rice.foodName = "米饭";
        rice.weight = 150L;
        ArrayList<FoodInfo> foods = new ArrayList<>();
        foods.add(rice);
        return foods;
    }

    @Test
    public void addedFoodsAreRecordedForTheDay() throws Exception {
        server.serve("10000", "\"\"");
        FoodListRecord.foodlistRecord = breakfast();
        new FoodListPresenter(RuntimeEnvironment.getApplication(), view)
                .requestDataAboutRecord(1700000000L, FoodListRecord.foodlistRecord, 1);
        TestApiServer.waitFor(() -> closed);

        assertEquals("foodRecordService", server.sent.getString("cmd"));
        assertEquals("addFoodRecord", server.sent.getString("opt"));
        assertEquals(1, server.sent.getInt("operation"));
        assertEquals(1700000000L, server.sent.getLong("ymd"));
        assertEquals(1, server.sent.getInt("times"));
        JSONObject food = server.sent.getJSONArray("foodlist").getJSONObject(0);
        assertEquals(12, food.getLong("food_id"));
        assertEquals(150, food.getLong("weight"));
        assertTrue(FoodListRecord.foodlistRecord.isEmpty());
        assertEquals("[2]", events.toString());
    }

    @Test
    public void aRefusedRecordKeepsThePickedFoods() throws Exception {
        server.serve("20001", "\"\"");
        ArrayList<FoodInfo> picked = breakfast();
        FoodListRecord.foodlistRecord = new ArrayList<>();
        new FoodListPresenter(RuntimeEnvironment.getApplication(), view)
                .requestDataAboutRecord(1700000000L, picked, 2);
        TestApiServer.waitFor(() -> closed);

        assertSame(picked, FoodListRecord.foodlistRecord);
        assertTrue(events.isEmpty());
    }

    /** The food list with one pick, its selected-foods dialog opened from the title's count. */
    private ActivityController<FoodListActivity> pickAndReview() {
        FoodListRecord.foodlistRecord = new ArrayList<>();
        ActivityController<FoodListActivity> screen = Robolectric.buildActivity(FoodListActivity.class).setup();
        EventBus.getDefault().post(breakfast().get(0));
        screen.get().rightview.performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        return screen;
    }

    private static View selectedFoods(ActivityController<FoodListActivity> screen) {
        Fragment dialog = screen.get().getSupportFragmentManager().findFragmentByTag("FoodListActivity");
        return dialog.getView();
    }

    @Test
    public void picksReviewedButNotFinishedAreKeptWhenTheScreenCloses() throws Exception {
        server.serve("10000", "{}");
        ActivityController<FoodListActivity> screen = pickAndReview();
        selectedFoods(screen).findViewById(R.id.outer_wrapper).performClick();
        screen.pause().stop().destroy();

        assertEquals(12L, FoodListRecord.foodlistRecord.get(0).foodId.longValue());
    }

    @Test
    public void picksFinishedButRefusedAreKeptWhenTheScreenCloses() throws Exception {
        server.serve("20001", "\"\"");
        ActivityController<FoodListActivity> screen = pickAndReview();
        selectedFoods(screen).findViewById(R.id.fitness_diet_selected_food_top_finish).performClick();
        TestApiServer.waitFor(() -> screen.get().isFinishing());
        screen.pause().stop().destroy();

        assertEquals(12L, FoodListRecord.foodlistRecord.get(0).foodId.longValue());
    }
}
