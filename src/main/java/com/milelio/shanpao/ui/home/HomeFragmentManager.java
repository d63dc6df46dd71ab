/*
 * Switches the home screen's content area among five tab fragments, which are created only when
 * first needed. Each switch hides all of them and then shows or adds the chosen one in a single
 * transaction. show stores the chosen tab in savedPosition; getCurrentFragment reads it,
 * releaseOtherFragment drops every tab but that one, and releaseAllFragment drops all of them.
 * Each switch also reports page statistics and tells HomePageManager the visible page class, so
 * HomePageManager.create must run before the first show or get throws IllegalStateException. A
 * fragment field stays null until its tab is first shown and returns to null on release, so the
 * next show makes a fresh instance.
 */
package com.milelio.shanpao.ui.home;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.zendarel.component.statistics.pagedelay.PageStayStatistic;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.ComuFragment;
import com.milelio.shanpao.ui.discovery.DiscoveryFragment;
import com.milelio.shanpao.ui.home.sport.fragment.SportFragment;
import com.milelio.shanpao.ui.person.fragment.FragmentMy2;
import com.milelio.shanpao.ui.training.home.view.impl.TrainHomeFragment;

class HomeFragmentManager {

    /**
     * These are the tab positions show accepts. Any other value hides every tab and leaves no
     * current fragment.
     */
    static final int INDEX_TRAINING = 1;
    static final int INDEX_DISCOVERY = 2;
    static final int INDEX_SPORT = 3;
    static final int INDEX_ASSOCIATION = 4;
    static final int INDEX_ME = 5;

    private FragmentManager mFragmentManager;
    /**
     * Stays -1 until the first show, so getCurrentFragment returns null before then.
     */
    private int savedPosition = -1;

    private SportFragment mSportFragment;

    private DiscoveryFragment mDiscoveryFragment;

    private TrainHomeFragment mTrainHomeFragment;

    private ComuFragment comuFragments;

    private FragmentMy2 mMyFragment2;

    HomeFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    int getSavedPosition() {
        return savedPosition;
    }

    public void show(int position) {
        FragmentTransaction fragTransaction = mFragmentManager.beginTransaction();
        // Hiding everything created so far first means at most the chosen tab is visible once the
        // transaction commits.
        hide(fragTransaction);
        switch (position) {
            // The sport tab has no same-position check, so selecting it again re-runs onResume and
            // all the statistics calls.
            case INDEX_SPORT:
                Analy.onEvent("sport_slide");
                if (mSportFragment == null) {
                    mSportFragment = new SportFragment();
                    fragTransaction.add(R.id.content_frame, mSportFragment);
                } else {
                    fragTransaction.show(mSportFragment);
                    // show only changes visibility and does not resume the fragment, so onResume
                    // is called by hand to let the fragment refresh when its tab returns.
                    mSportFragment.onResume();
                }
                PageStayStatistic.getInstance().onParentPageChanged(mSportFragment);
                HomePageManager.get().onPageChanged(SportFragment.class);
                break;
            case INDEX_DISCOVERY:
                Analy.onEvent("function_slide");
                if (mDiscoveryFragment == null) {
                    mDiscoveryFragment = new DiscoveryFragment();
                    fragTransaction.add(R.id.content_frame, mDiscoveryFragment);
                } else {
                    // Reselecting the current tab returns before the commit. The hides queued
                    // above are dropped, so the screen, the statistics and savedPosition all stay
                    // unchanged.
                    if (position == savedPosition) {
                        return;
                    }
                    fragTransaction.show(mDiscoveryFragment);
                    mDiscoveryFragment.onResume();
                }
                PageStayStatistic.getInstance().onParentPageChanged(mDiscoveryFragment);
                HomePageManager.get().onPageChanged(DiscoveryFragment.class);
                break;
            // Unlike the other tabs, this one sends no slide event.
            case INDEX_TRAINING:
                if (mTrainHomeFragment == null) {
                    mTrainHomeFragment = new TrainHomeFragment();
                    fragTransaction.add(R.id.content_frame, mTrainHomeFragment);
                } else {
                    if (position == savedPosition) {
                        return;
                    }
                    fragTransaction.show(mTrainHomeFragment);
                    mTrainHomeFragment.onResume();
                }
                PageStayStatistic.getInstance().onParentPageChanged(mTrainHomeFragment);
                HomePageManager.get().onPageChanged(TrainHomeFragment.class);
                break;
            case INDEX_ASSOCIATION:
                Analy.onEvent("sns_slide");
                if (comuFragments == null) {
                    comuFragments = new ComuFragment();
                    fragTransaction.add(R.id.content_frame, comuFragments);
                } else {
                    if (position == savedPosition) {
                        return;
                    }
                    fragTransaction.show(comuFragments);
                    comuFragments.onResume();
                }
                // This tab sends two events, one before and one after its fragment is shown.
                Analy.onEvent("community_slide");
                PageStayStatistic.getInstance().onParentPageChanged(comuFragments);
                HomePageManager.get().onPageChanged(ComuFragment.class);
                break;
            case INDEX_ME:
                Analy.onEvent("mine_slide");
                if (mMyFragment2 == null) {
                    mMyFragment2 = new FragmentMy2();
                    fragTransaction.add(R.id.content_frame, mMyFragment2);
                } else {
                    if (position == savedPosition) {
                        return;
                    }
                    fragTransaction.show(mMyFragment2);
                    mMyFragment2.onResume();
                }
                PageStayStatistic.getInstance().onParentPageChanged(mMyFragment2);
                HomePageManager.get().onPageChanged(FragmentMy2.class);
                break;
        }
        convertVideoModel();
        // Allows the commit after the activity has saved its state instead of throwing
        // IllegalStateException. Such a change may be lost if that saved state is later restored.
        fragTransaction.commitAllowingStateLoss();
        // Set only after a commit and never on an early return, so it always names the last
        // position actually switched to, which may be a position outside the five tabs.
        savedPosition = position;
    }

    public void convertVideoModel() {

    }

    /**
     * Frees every created tab except the current one. For example, with savedPosition 3 only the
     * sport fragment survives, and the others are rebuilt on their next show.
     */
    void releaseOtherFragment() {
        FragmentTransaction fragTransaction = mFragmentManager.beginTransaction();

        if (mTrainHomeFragment != null && savedPosition != INDEX_TRAINING) {
            fragTransaction.remove(mTrainHomeFragment);
            mTrainHomeFragment = null;
        }

        if (mDiscoveryFragment != null && savedPosition != INDEX_DISCOVERY) {
            fragTransaction.remove(mDiscoveryFragment);
            mDiscoveryFragment = null;
        }

        if (mSportFragment != null && savedPosition != INDEX_SPORT) {
            fragTransaction.remove(mSportFragment);
            mSportFragment = null;
        }

        if (comuFragments != null && savedPosition != INDEX_ASSOCIATION) {
            fragTransaction.remove(comuFragments);
            comuFragments = null;
        }

        if (mMyFragment2 != null && savedPosition != INDEX_ME) {
            fragTransaction.remove(mMyFragment2);
            mMyFragment2 = null;
        }

        fragTransaction.commitAllowingStateLoss();
    }

    private void hide(FragmentTransaction fragmentTransaction) {
        if (mSportFragment != null) {
            fragmentTransaction.hide(mSportFragment);
        }
        if (mTrainHomeFragment != null) {
            fragmentTransaction.hide(mTrainHomeFragment);
        }

        if (mDiscoveryFragment != null) {
            fragmentTransaction.hide(mDiscoveryFragment);
        }
        if (comuFragments != null) {
            fragmentTransaction.hide(comuFragments);
        }

        if (mMyFragment2 != null) {
            fragmentTransaction.hide(mMyFragment2);
        }
    }

    /**
     * Removes every tab when a manager exists and nulls all fields in either case. savedPosition
     * is kept, so a later show of that same position finds a null field, skips the same-position
     * return and adds a new fragment.
     */
    void releaseAllFragment() {
        if (mFragmentManager != null) {
            FragmentTransaction fragTransaction = mFragmentManager.beginTransaction();

            if (mSportFragment != null) {
                fragTransaction.remove(mSportFragment);
            }
            if (mTrainHomeFragment != null) {
                fragTransaction.remove(mTrainHomeFragment);
            }
            if (mDiscoveryFragment != null) {
                fragTransaction.remove(mDiscoveryFragment);
            }
            if (comuFragments != null) {
                fragTransaction.remove(comuFragments);
            }
            if (mMyFragment2 != null) {
                fragTransaction.remove(mMyFragment2);
            }
            fragTransaction.commitAllowingStateLoss();
        }
        mSportFragment = null;
        mDiscoveryFragment = null;
        mTrainHomeFragment = null;
        comuFragments = null;
        mMyFragment2 = null;
    }

    /**
     * Returns the fragment for savedPosition. The result is null before the first show, after that
     * tab was released, or for a position outside the five tabs.
     */
    @Nullable
    public Fragment getCurrentFragment() {
        Fragment selectFragment = null;
        switch (savedPosition) {
            case INDEX_DISCOVERY:
                selectFragment = mDiscoveryFragment;
                break;
            case INDEX_TRAINING:
                selectFragment = mTrainHomeFragment;
                break;
            case INDEX_SPORT:
                selectFragment = mSportFragment;
                break;
            case INDEX_ASSOCIATION:
                selectFragment = comuFragments;
                break;
            case INDEX_ME:
                selectFragment = mMyFragment2;
                break;
        }
        return selectFragment;
    }
}
