/*
 * Does the same switching as the landscape manager, but for the portrait live, not-live and over
 * fragments in R.id.live_frameLayout. Positions 1 to 3 use the landscape-named constants. show()
 * does nothing when the position is already recorded. Otherwise showFragment builds one
 * transaction: it hides the current fragment, removes any stale instance for the target, then adds
 * a new one with the shared Bundle and shows it. releaseOtherFragment drops the fragments that are
 * not on screen, and releaseAllFragment drops all three.
 */
package com.milelio.shanpao.ui.live.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.live.fragment.LiveNotPortraitFragment;
import com.milelio.shanpao.ui.live.fragment.LiveOverPortraitFragment;
import com.milelio.shanpao.ui.live.fragment.LivePortraitFragment;

public class LivePortraitFragmentManager {

  public static final int NOT_LANDSCAPE = 1;
  public static final int LIVE_LANDSCAPE = 2;
  public static final int OVER_LANDSCAPE = 3;
  private FragmentManager mFragmentManager;
  /**
   * Starts at -1 so the first show() always proceeds. It is updated only after a commit in
   * showFragment.
   */
  private int savedPosition = -1;
  /**
   * Given to setArguments on each new portrait fragment.
   */
  private Bundle bundle;

  private LiveNotPortraitFragment notPortraitFragment;
  private LivePortraitFragment portraitFragment;
  private LiveOverPortraitFragment overPortraitFragment;

  public LivePortraitFragmentManager(FragmentManager mFragmentManager, Bundle bundle) {
    this.mFragmentManager = mFragmentManager;
    this.bundle = bundle;
  }

  public void show(int position) {

    if (position == savedPosition) {
      return;
    }

    Fragment fragment = null;
    // Any position outside 1 to 3 matches no case and leaves the screen unchanged.
    switch (position) {
      case NOT_LANDSCAPE:
        fragment = notPortraitFragment;
        showFragment(fragment, NOT_LANDSCAPE);
        break;
      case LIVE_LANDSCAPE:
        fragment = portraitFragment;
        showFragment(fragment, LIVE_LANDSCAPE);
        break;
      case OVER_LANDSCAPE:
        fragment = overPortraitFragment;
        showFragment(fragment, OVER_LANDSCAPE);
        break;
    }
  }

  public int getPosition() {
    return savedPosition;
  }

  private void showFragment(Fragment fragment, int position) {
    FragmentTransaction ft = mFragmentManager.beginTransaction();
    // On the first call savedPosition is -1, so no branch runs and there is nothing to hide.
    if (savedPosition == NOT_LANDSCAPE && notPortraitFragment != null) {
      ft.hide(notPortraitFragment);
    } else if (savedPosition == LIVE_LANDSCAPE && portraitFragment != null) {
      // The outgoing portrait live fragment's mVideoView gets onDestroy before the fragment is
      // hidden, because hiding alone keeps it attached.
      if (portraitFragment.mVideoView != null) {
        portraitFragment.mVideoView.onDestroy();
      }
      ft.hide(portraitFragment);
    } else if (savedPosition == OVER_LANDSCAPE && overPortraitFragment != null) {
      ft.hide(overPortraitFragment);
    }

    switch (position) {
      case NOT_LANDSCAPE:
        // The old instance is removed and a new one is built, so the target fragment never carries
        // over state from an earlier visit.
        if (notPortraitFragment != null) {
          ft.remove(notPortraitFragment);
        }
        notPortraitFragment = new LiveNotPortraitFragment();
        notPortraitFragment.setArguments(bundle);
        fragment = notPortraitFragment;
        break;
      case LIVE_LANDSCAPE:
        if (portraitFragment != null) {
          ft.remove(portraitFragment);
        }
        portraitFragment = new LivePortraitFragment();
        portraitFragment.setArguments(bundle);
        fragment = portraitFragment;
        break;
      case OVER_LANDSCAPE:
        if (overPortraitFragment != null) {
          ft.remove(overPortraitFragment);
        }
        overPortraitFragment = new LiveOverPortraitFragment();
        overPortraitFragment.setArguments(bundle);
        fragment = overPortraitFragment;
        break;
    }
    // A new instance has not been added yet, so the add runs. Add and show are committed together
    // with the earlier hide and remove.
    boolean isAdd = fragment.isAdded();
    if (!isAdd) {
      ft.add(R.id.live_frameLayout, fragment);
    }
    // Uses commitAllowingStateLoss so a late switch does not throw once state is saved. The change
    // may then be dropped on restore.
    ft.show(fragment).commitAllowingStateLoss();
    savedPosition = position;
  }

  public void releaseOtherFragment() {
    FragmentTransaction ft = mFragmentManager.beginTransaction();
    // Removes and forgets every fragment except the one at savedPosition. With savedPosition at
    // -1, all three go.
    if (notPortraitFragment != null && savedPosition != NOT_LANDSCAPE) {
      ft.remove(notPortraitFragment);
      notPortraitFragment = null;
    }
    if (portraitFragment != null && savedPosition != LIVE_LANDSCAPE) {
      ft.remove(portraitFragment);
      portraitFragment = null;
    }
    if (overPortraitFragment != null && savedPosition != OVER_LANDSCAPE) {
      ft.remove(overPortraitFragment);
      overPortraitFragment = null;
    }
    ft.commitAllowingStateLoss();
  }

  public void releaseAllFragment() {
    if (mFragmentManager != null) {
      FragmentTransaction ft = mFragmentManager.beginTransaction();
      if (notPortraitFragment != null) {
        ft.remove(notPortraitFragment);
      }
      if (portraitFragment != null) {
        ft.remove(portraitFragment);
      }
      if (overPortraitFragment != null) {
        ft.remove(overPortraitFragment);
      }
      ft.commitAllowingStateLoss();
    }
    // References are dropped even when mFragmentManager is null.
    notPortraitFragment = null;
    portraitFragment = null;
    overPortraitFragment = null;
  }
}
