package com.milelio.shanpao.ui.training.diet.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.widget.searchview.SearchView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.view.fragment.AddFoodFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The food search as the food record opens it (FoodBridge.gotoSearchFoodActivity): a found food opens the add dialog for it. */
@RunWith(RobolectricTestRunner.class)
public class SearchFoodActivityTest {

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
    public void aFoundFoodOpensTheAddDialog() throws Exception {
        server.serve("10000", "{\"food_type\":1,\"food_list\":[{\"id\":12,\"name\":\"米饭\",\"heat\":\"116千卡/100克\","
                + "\"heat_display\":116,\"weight\":\"100克\",\"weight_display\":100,\"unit\":\"克\",\"type\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFoodActivity.class);
        intent.putExtra("key_food_type", 2);
        intent.putExtra("key_food_ymd", 1700000000L);
        intent.putExtra("Change_Flag", false);
        SearchFoodActivity activity = Robolectric.buildActivity(SearchFoodActivity.class, intent).setup().get();
        SearchView search = activity.findViewById(R.id.food_search_view);
        search.getEtSearch().setText("米饭");
        search.getEtSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = activity.findViewById(R.id.search_food_result_list);
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("foodListService", server.sent.getString("cmd"));
        assertEquals("getFoodList", server.sent.getString("opt"));
        assertEquals("米饭", server.sent.getString("content"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();

        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof AddFoodFragment);
        assertEquals(1700000000L, shown.getArguments().getLong("TIME_FOR_LIST"));
        assertEquals(2, shown.getArguments().getInt("TIME_TPYE"));
    }
}
