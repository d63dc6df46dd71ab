/*
 * Hosts a ViewPager of fragments from MyOrderFragmentPagerAdapter under a PagerSlidingTabStrip,
 * with a close button that finishes the activity. All tab styling is applied before setViewPager
 * links the strip to the pager.
 */
package com.project.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.milelio.shanpao.R;
import com.project.adapter.MyOrderFragmentPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

public class OrderActivity extends FragmentActivity implements View.OnClickListener {
	

	private ImageButton closeImgBtn;

	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private ViewPager viewPager;

	private MyOrderFragmentPagerAdapter myFragmentPagerAdapter;
	private DisplayMetrics dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);
		closeImgBtn = (ImageButton) findViewById(R.id.btnClose);
		closeImgBtn.setOnClickListener(this);

		pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pagerSlidingTabStrip.setShouldExpand(true);
		pagerSlidingTabStrip.setTabBackground(0);
		pagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
		pagerSlidingTabStrip.setUnderlineColorResource(R.color.imaxmaincolor);

		/*
		 * 高度
		 */
		dm = getResources().getDisplayMetrics();

		// The underline gets 0dp of height. The indicator gets 2dp converted to pixels for this
		// screen, for example 4px at a density of 2.
		pagerSlidingTabStrip.setUnderlineHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		pagerSlidingTabStrip.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));

		// tab text size in scaled pixels
		int leftRightPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm);
		// Despite its name, the variable holds the tab text size: 16sp converted to pixels, for
		// example 32px at a scaled density of 2.
		pagerSlidingTabStrip.setTextSize(leftRightPadding);

		viewPager = (ViewPager) findViewById(R.id.pager);
		myFragmentPagerAdapter = new MyOrderFragmentPagerAdapter(
				getSupportFragmentManager());

		viewPager.setAdapter(myFragmentPagerAdapter);
		pagerSlidingTabStrip.setViewPager(viewPager);

	}

	@Override
	public void onClick(View v) {
		// Only the close button registers this listener, so every click ends the activity.
		finish();
	}
}
