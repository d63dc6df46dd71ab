/*
 * Shows the target settings for one sport type passed in the launch intent. They appear as a pager
 * with a single-target page and a daily-target page, or only the daily page when the type is 4.
 * receiveArgs must run before initView, because the tab titles and the adapter's fragment list
 * both depend on mIsShowDayTargetOnly. The confirm action sets a flag and finishes the activity,
 * and isUserConfirmed reports that flag.
 */
package com.milelio.shanpao.ui.setting.target.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.AppUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.target.fragment.DayTargetFragment;
import com.milelio.shanpao.ui.setting.target.fragment.SingleTargetFragment;
import com.milelio.shanpao.ui.setting.target.iinterface.TargetSettingConfirmCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportTargetSettingActivity extends SPBaseActivity implements TargetSettingConfirmCallback {

  public static final String TYPE_KEY = "type";
  private int mSportType;
  private List<String> mTabTitle;
  private boolean mConfirmUpload;
  private boolean mIsShowDayTargetOnly;

  /**
   * Stores the type under TYPE_KEY, where receiveArgs reads it back.
   */
  public static void launch(Context context, int type) {
    Intent intent = new Intent(context, SportTargetSettingActivity.class);
    intent.putExtra(TYPE_KEY, type);
    context.startActivity(intent);
  }

  @Override
  protected TitleParams getTitleParams() {
    return new TitleParams(createDefaultLeftAction(),
            AppUtils.getResources().getString(R.string.target_settings),
            createHighLightTextAction(AppUtils.getResources().getString(R.string.sure), () -> {
              mConfirmUpload = true;
              finish();
            }));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_sport_target);
    receiveArgs();
    initView();
  }

  /**
   * 接收参数
   */
  private void receiveArgs() {
    // A default of 1 applies when the intent has no extra, and day-only mode then stays false.
    mSportType = 1;
    if (getIntent() != null && getIntent().hasExtra(TYPE_KEY)) {
      mSportType = getIntent().getIntExtra(TYPE_KEY, 1);
      // Only type 4 hides the single-target page.
      mIsShowDayTargetOnly = mSportType == 4;
    }
  }

  /**
   * 初始化控件
   */
  private void initView() {
    getBaseTitle().hideLine();
    // Uses the array's first two entries: [0,2) when both pages show, [1,2) in day-only mode. This
    // keeps title indices aligned with the adapter's fragment list. The array needs at least two
    // entries, or subList throws.
    mTabTitle = Arrays.asList(getResources().getStringArray(R.array.target_setting_tab))
            .subList(mIsShowDayTargetOnly ? 1 : 0, 2);
    ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);
    viewPager.setAdapter(new MyTargetSettingAdapter(getSupportFragmentManager()));

    XTabLayout tabLayout = (XTabLayout) findViewById(R.id.tl);
    // The tab bar is hidden when only one page exists.
    tabLayout.setVisibility(mIsShowDayTargetOnly ? View.GONE : View.VISIBLE);
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public boolean isUserConfirmed() {
    return mConfirmUpload;
  }

  /**
   * 目标设置页适配器 单次目标和一般目标设置
   */
  private class MyTargetSettingAdapter extends FragmentStatePagerAdapter {

    /**
     * Filled once in the constructor, so getItem returns the same instances; its order must match
     * mTabTitle.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    MyTargetSettingAdapter(FragmentManager fm) {
      super(fm);
      // Reads mIsShowDayTargetOnly, which is why the adapter is created only after receiveArgs.
      if (!mIsShowDayTargetOnly) {
        mFragments.add(SingleTargetFragment.create(mSportType));
      }
      mFragments.add(DayTargetFragment.create(mSportType));
    }

    @Override
    public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return mTabTitle.get(position);
    }
  }
}
