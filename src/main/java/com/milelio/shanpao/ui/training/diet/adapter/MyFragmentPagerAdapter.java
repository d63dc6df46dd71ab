/*
 * Supplies a two-page pager of FoodListFragment instances for the food list screen. The
 * constructor builds both pages eagerly. Each page gets its own INDEX_TAG (0 for the foods tab, 1
 * for the my-photo tab) and the same list time and food type. Titles come from string resources
 * and are stored in the same order as the pages. setFragmentList_food_type later pushes a new type
 * into both existing pages.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.view.fragment.FoodListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    long time_food_list;
    int food_type;
    /**
     * Must equal the number of pages initFragmentTab adds, because getItem and getPageTitle index
     * both lists with positions below this count.
     */
    private final int PAGE_COUNT = 2;
    private List<String> tableTitle = new ArrayList<>();
    private List<Fragment> mFragmentTab;
    /**
     * Reused for both pages, so after construction it refers only to the second one.
     */
    private FoodListFragment foodListFragment;

    public MyFragmentPagerAdapter(FragmentManager fm, Context context, long time_food_list_temp, int food_type_temp) {
        super(fm);
        this.mContext = context;
        time_food_list = time_food_list_temp;
        food_type = food_type_temp;
        initFragmentTab();
    }


    @Override
    public Fragment getItem(int i) {
        return mFragmentTab.get(i);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return tableTitle.get(i);
    }


    private void initFragmentTab() {
        mFragmentTab = new ArrayList<Fragment>();

        foodListFragment = new FoodListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("INDEX_TAG", 0);
        bundle1.putLong("TIME_FOOD_LIST", time_food_list);
        bundle1.putInt("FOOD_TPYE", food_type);
        foodListFragment.setArguments(bundle1);
        tableTitle.add(mContext.getString(R.string.diet_food_list_tab_foods));
        mFragmentTab.add(foodListFragment);

        foodListFragment = new FoodListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("INDEX_TAG", 1);
        bundle2.putLong("TIME_FOOD_LIST", time_food_list);
        bundle2.putInt("FOOD_TPYE", food_type);
        foodListFragment.setArguments(bundle2);
        tableTitle.add(mContext.getString(R.string.diet_food_list_tab_my_photo));
        mFragmentTab.add(foodListFragment);
    }

    /**
     * Casts each page to FoodListFragment, which holds because initFragmentTab adds nothing else.
     */
    public void setFragmentList_food_type(int foodType) {
        for (int i = 0; i < mFragmentTab.size(); i++) {
            ((FoodListFragment) mFragmentTab.get(i)).setCurrentFoodType(foodType);
        }
    }

}
