package com.milelio.shanpao.ui.training.diet.adapter;

import static org.junit.Assert.assertEquals;

import com.milelio.shanpao.ui.training.diet.bean.DayFoodListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** One meal's recorded foods, the rows that a long press deletes. */
@RunWith(RobolectricTestRunner.class)
public class FoodAddedListAdapterTest {

    @Test
    public void aMealWithNoFoodShowsNoRowsOfTheMealBefore() {
        FoodAddedListAdapter adapter = new FoodAddedListAdapter(RuntimeEnvironment.getApplication());
        DayFoodListItem rice = new DayFoodListItem();
        rice.name = "米饭";
        adapter.setData(Collections.singletonList(rice), 1700000000L, 2);

        adapter.setData(new ArrayList<>(), 1700086400L, 3);

        assertEquals(0, adapter.getItemCount());
    }
}
