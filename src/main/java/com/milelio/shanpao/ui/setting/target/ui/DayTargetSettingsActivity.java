/*
 * Hosts a tabbed pager of daily-target fragments, one page per entry of TYPE, and records whether
 * the user left through the title bar's confirm action. The confirm action sets mIsConfirmed and
 * finishes the activity. isUserConfirmed reports that flag through TargetSettingConfirmCallback.
 * Leaving by the default left action keeps the flag false.
 */
package com.milelio.shanpao.ui.setting.target.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.AppUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.target.fragment.DayTargetFragment;
import com.milelio.shanpao.ui.setting.target.iinterface.TargetSettingConfirmCallback;

public class DayTargetSettingsActivity extends SPBaseActivity implements TargetSettingConfirmCallback {

  private boolean mIsConfirmed;

  @Override
  protected TitleParams getTitleParams() {
    return new TitleParams(createDefaultLeftAction(),
        AppUtils.getResources().getString(R.string.sport_target_setting_today),
        createHighLightTextAction(AppUtils.getResources().getString(R.string.sure), () -> {
          // Set before finish() so the flag is already true while the activity is being torn down.
          mIsConfirmed = true;
          finish();
        }));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_target_setting);
    initView();
  }

  private void initView() {

    getBaseTitle().hideLine();
    XTabLayout tabLayout = (XTabLayout) findViewById(R.id.tl);
    ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
    // A limit of 2 keeps all three pages (the current one plus its neighbours) alive while
    // swiping.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(new TargetFragmentAdapter(getSupportFragmentManager()));
    // The adapter is set first so the tabs can take their labels from getPageTitle.
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public boolean isUserConfirmed() {
    return mIsConfirmed;
  }

  /**
   * Constant order is the tab order: position 0 is STEP (sport type 4), 1 is RUN (1), 2 is RIDE
   * (2). Titles are read from resources once, when the enum class is initialised.
   */
  private enum TYPE {

    STEP(4, AppUtils.getResources().getString(R.string.step)),
    RUN(1, AppUtils.getResources().getString(R.string.run)),
    RIDE(2, AppUtils.getResources().getString(R.string.riding));
    int sportType;
    String title;

    TYPE(int sportType, String title) {
      this.sportType = sportType;
      this.title = title;
    }
  }

  private class TargetFragmentAdapter extends FragmentStatePagerAdapter {

    TargetFragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Maps the pager position straight to the enum, e.g. position 1 creates a fragment for sport
      // type 1 (RUN).
      return DayTargetFragment.create(TYPE.values()[position].sportType);
    }

    @Override
    public int getCount() {
      return TYPE.values().length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return TYPE.values()[position].title;
    }
  }
}
