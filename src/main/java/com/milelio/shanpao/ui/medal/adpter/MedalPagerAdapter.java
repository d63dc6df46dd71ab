/*
 * Pager adapter with one MedalListFragment tab per medal category; the fragments are created up
 * front, keyed by category id, and getItem looks one up by the category at that position.
 */
package com.milelio.shanpao.ui.medal.adpter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milelio.shanpao.ui.medal.model.MedalCategory;
import com.milelio.shanpao.ui.medal.ui.MedalListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class MedalPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys are category ids as strings; two categories with the same id would share one fragment.
     */
    private HashMap<String, MedalListFragment> fragments = new HashMap<>();
    private ArrayList<MedalCategory> cates;
    private int isOtherMedals;

    public MedalPagerAdapter(FragmentManager fm, ArrayList<MedalCategory> cates, int isOtherMedals) {
        super(fm);
        this.cates = cates;
        this.isOtherMedals = isOtherMedals;
        initFragments();
    }

    @Override
    public MedalListFragment getItem(int position) {
        return fragments.get(String.valueOf(cates.get(position).medal_category_id));
    }

    @Override
    public int getCount() {
        return cates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cates.get(position).medal_category_name;
    }

    private void initFragments() {
        fragments.clear();
        if (cates == null || cates.size() == 0) {
            return;
        }
        for (MedalCategory cate : cates) {
            // Each fragment gets the category id, its name and the isOtherMedals flag given to the
            // constructor.
            fragments.put(String.valueOf(cate.medal_category_id), MedalListFragment.newInstance(cate.medal_category_id, cate.medal_category_name, isOtherMedals));
        }
    }

    public void setCates(ArrayList<MedalCategory> cates) {
        // Replacing the list rebuilds every fragment from scratch.
        this.cates = cates;
        initFragments();
    }
}
