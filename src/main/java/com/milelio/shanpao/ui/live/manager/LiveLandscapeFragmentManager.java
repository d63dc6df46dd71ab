/*
 * Keeps one of three fragments in R.id.live_frameLayout for a landscape live screen, chosen by the
 * position codes 1 to 3. show() returns early when asked for the position already recorded.
 * Otherwise showFragment hides the outgoing fragment, removes any old instance for the target
 * position, and builds a new one with the shared Bundle. It then adds and shows that instance in
 * the same transaction and records the position. The two release methods remove fragments through
 * further transactions. releaseOtherFragment keeps the current position's fragment, and
 * releaseAllFragment removes every held one.
 */
package com.milelio.shanpao.ui.live.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.live.fragment.LiveLandscapeFragment;
import com.milelio.shanpao.ui.live.fragment.LiveNotLandscapeFragment;
import com.milelio.shanpao.ui.live.fragment.LiveOverLandscapeFragment;

public class LiveLandscapeFragmentManager {

  public static final int NOT_LANDSCAPE = 1;
  public static final int LIVE_LANDSCAPE = 2;
  public static final int OVER_LANDSCAPE = 3;
  private FragmentManager mFragmentManager;
  /**
   * -1 matches none of the position constants, so the first show() call always reaches
   * showFragment. After that it holds the last position shown.
   */
  private int savedPosition = -1;
  /**
   * Passed to setArguments on every fragment this class creates.
   */
  private Bundle bundle;

  private LiveNotLandscapeFragment notLandscapeFragment;
  private LiveLandscapeFragment landscapeFragment;
  private LiveOverLandscapeFragment overLandscapeFragment;

  public LiveLandscapeFragmentManager(FragmentManager mFragmentManager, Bundle bundle) {
    this.mFragmentManager = mFragmentManager;
    this.bundle = bundle;
  }

  public void show(int position) {

    if (position == savedPosition) {
      return;
    }

    Fragment fragment = null;
    // Values other than 1, 2 and 3 match no case, so nothing happens. The fragment picked here is
    // replaced inside showFragment in every case.
    switch (position) {
      case NOT_LANDSCAPE:
        fragment = notLandscapeFragment;
        showFragment(fragment, NOT_LANDSCAPE);
        break;
      case LIVE_LANDSCAPE:
        fragment = landscapeFragment;
        showFragment(fragment, LIVE_LANDSCAPE);
        break;
      case OVER_LANDSCAPE:
        fragment = overLandscapeFragment;
        showFragment(fragment, OVER_LANDSCAPE);
        break;
    }
  }

  public int getPosition() {
    return savedPosition;
  }

  private void showFragment(Fragment fragment, int position) {
    FragmentTransaction ft = mFragmentManager.beginTransaction();
    // Only the fragment recorded at savedPosition is hidden. On the first call savedPosition is
    // -1, so nothing is hidden.
    if (savedPosition == NOT_LANDSCAPE && notLandscapeFragment != null) {
      ft.hide(notLandscapeFragment);
    } else if (savedPosition == LIVE_LANDSCAPE && landscapeFragment != null) {
      // A hidden fragment stays attached, so the outgoing live fragment's mVideoView gets
      // onDestroy here, before the hide.
      if (landscapeFragment.mVideoView != null) {
        landscapeFragment.mVideoView.onDestroy();
      }
      ft.hide(landscapeFragment);
    } else if (savedPosition == OVER_LANDSCAPE && overLandscapeFragment != null) {
      ft.hide(overLandscapeFragment);
    }

    switch (position) {
      case NOT_LANDSCAPE:
        // Each visit to a position builds a new instance. For example, going 2 → 3 → 2 removes the
        // first LiveLandscapeFragment and adds a second one.
        if (notLandscapeFragment != null) {
          ft.remove(notLandscapeFragment);
        }
        notLandscapeFragment = new LiveNotLandscapeFragment();
        notLandscapeFragment.setArguments(bundle);
        fragment = notLandscapeFragment;
        break;
      case LIVE_LANDSCAPE:
        if (landscapeFragment != null) {
          ft.remove(landscapeFragment);
        }
        landscapeFragment = new LiveLandscapeFragment();
        landscapeFragment.setArguments(bundle);
        fragment = landscapeFragment;
        break;
      case OVER_LANDSCAPE:
        if (overLandscapeFragment != null) {
          ft.remove(overLandscapeFragment);
        }
        overLandscapeFragment = new LiveOverLandscapeFragment();
        overLandscapeFragment.setArguments(bundle);
        fragment = overLandscapeFragment;
        break;
    }
    // A freshly built instance is not yet added, so add runs. The hide, remove, add and show then
    // land in a single commit.
    boolean isAdd = fragment.isAdded();
    if (!isAdd) {
      ft.add(R.id.live_frameLayout, fragment);
    }
    // commitAllowingStateLoss does not throw after the host has saved its state. Instead the
    // change can be lost on restore.
    ft.show(fragment).commitAllowingStateLoss();
    savedPosition = position;
  }

  public void releaseOtherFragment() {
    FragmentTransaction ft = mFragmentManager.beginTransaction();
    // Keeps only the fragment at savedPosition and clears the other fields. When savedPosition is
    // still -1, every held fragment is removed.
    if (notLandscapeFragment != null && savedPosition != NOT_LANDSCAPE) {
      ft.remove(notLandscapeFragment);
      notLandscapeFragment = null;
    }
    if (landscapeFragment != null && savedPosition != LIVE_LANDSCAPE) {
      ft.remove(landscapeFragment);
      landscapeFragment = null;
    }
    if (overLandscapeFragment != null && savedPosition != OVER_LANDSCAPE) {
      ft.remove(overLandscapeFragment);
      overLandscapeFragment = null;
    }
    ft.commitAllowingStateLoss();
  }

  public void releaseAllFragment() {
    if (mFragmentManager != null) {
      FragmentTransaction ft = mFragmentManager.beginTransaction();
      if (notLandscapeFragment != null) {
        ft.remove(notLandscapeFragment);
      }
      if (landscapeFragment != null) {
        ft.remove(landscapeFragment);
      }
      if (overLandscapeFragment != null) {
        ft.remove(overLandscapeFragment);
      }
      ft.commitAllowingStateLoss();
    }
    // The fields are cleared whether or not a transaction could be made.
    notLandscapeFragment = null;
    landscapeFragment = null;
    overLandscapeFragment = null;
  }
}
