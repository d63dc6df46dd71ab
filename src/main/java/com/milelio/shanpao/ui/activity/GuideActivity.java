/*
 * Shows a four-page swipeable intro built from layout resources, with a row of dots under it that
 * marks the selected page. The "fromWhere" intent extra controls behaviour: with 1, the last
 * page's join button and a leftward fling on that page open login and record that the app has been
 * started; with 2, a title bar appears whose left button closes the screen. Every touch passes
 * through dispatchTouchEvent to a GestureDetector before normal dispatch. onPageSelected keeps
 * currentItem up to date, and the fling handler reads it to know when the last page is showing.
 */
package com.milelio.shanpao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.LoginingActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.widget.CommonTitle;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private Context context;
	private ViewPager vp_guide;
	private LinearLayout ll_indecator;
	private List<Integer> pagerList = new ArrayList<Integer>();
	private MyPagerAdapter pagerAdapter;
	private GestureDetector gestureDetector;

	private CommonTitle title;
	private int currentItem = 0;
	/**
	 * Set in initData to one third of the screen width in pixels; for example, 1080 px wide gives
	 * 360, the minimum horizontal distance for a fling on the last page to count.
	 */
	private int flaggingWidth;// 滑动最小距离
	/**
	 * 1 enables joining from the last page, and 2 shows the title bar; it is read in initView.
	 */
	private int fromWhere; // 从哪里跳转过来的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_guide);
		context = this;
		// initView must run first: initData and initListener use the views it looks up, and it
		// sets fromWhere before the adapter inflates any page.
		this.initView();
		this.initData();
		this.initListener();
	}

	private void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		flaggingWidth = dm.widthPixels / 3;
		pagerList.add(R.layout.layout_vp_guide_item1);
		pagerList.add(R.layout.layout_vp_guide_item2);
		pagerList.add(R.layout.layout_vp_guide_item3);
		pagerList.add(R.layout.layout_vp_guide_item4);
		pagerAdapter = new MyPagerAdapter(this, pagerList);
		vp_guide.setAdapter(pagerAdapter);
		// Runs after pagerList is filled, because one dot is created per page.
		this.initPoints();
	}

	private void initPoints() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(5, 0, 5, 0);
		for (int i = 0; i < pagerList.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.indecator_small);
			ll_indecator.addView(imageView, params);
		}
		((ImageView) ll_indecator.getChildAt(0)).setImageResource(R.drawable.indecator);
	}

	private void initListener() {
		// The detector is not attached to a view; dispatchTouchEvent feeds it every touch on the
		// window.
		gestureDetector = new GestureDetector(new GuideViewTouch());
		vp_guide.setOnPageChangeListener(this);
	}

	private void initView() {
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		ll_indecator = (LinearLayout) findViewById(R.id.ll_indecator);
		title = (CommonTitle) findViewById(R.id.title);
		title.findViewById(R.id.left_res).setOnClickListener(this);
		fromWhere = getIntent().getExtras().getInt("fromWhere");
		// Any other value leaves the title with the visibility the layout gives it.
		if (fromWhere == 2)
			title.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;

		default:
			break;
		}

	}

	private class MyPagerAdapter extends PagerAdapter {
		/**
		 * Replaced by the constructor argument, so the adapter works on the activity's own list.
		 */
		private List<Integer> pagerList = new ArrayList<Integer>();
		private Context context;

		public MyPagerAdapter(Context context, List<Integer> pagerList) {
			this.context = context;
			this.pagerList = pagerList;
		}

		@Override
		public int getCount() {
			return pagerList != null ? pagerList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent so it can be added to the container below; the
			// cast requires each page layout's root to be a RelativeLayout.
			View view = (RelativeLayout) LayoutInflater.from(context).inflate(pagerList.get(position), null);
			// Position 3 is the last of the four pages.
			if (position == 3) {// 加入按钮
				if (fromWhere == 1) {// 第一次安装程序
					view.findViewById(R.id.iv_join).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startLogin();
						}
					});
				} else {
					view.findViewById(R.id.iv_join).setVisibility(View.GONE);
				}

			}
			container.addView(view);
			// The view itself is returned as the page key, which is why isViewFromObject can
			// compare with ==.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Stored for GuideViewTouch, which acts only while the last page is current.
		currentItem = position;
		if (fromWhere == 1 && position == 3)
			ll_indecator.setVisibility(View.GONE);
		else
			ll_indecator.setVisibility(View.VISIBLE);
		// Every dot is reset to the small image before the current one is highlighted, so exactly
		// one dot stands out.
		for (int i = 0; i < pagerList.size(); i++) {
			((ImageView) ll_indecator.getChildAt(i)).setImageResource(R.drawable.indecator_small);
		}
		((ImageView) ll_indecator.getChildAt(vp_guide.getCurrentItem())).setImageResource(R.drawable.indecator);
	}

	private void startLogin() {
		context.startActivity(new Intent(context, LoginingActivity.class));
		// The login screen is started before the flag is saved, and then the guide finishes so
		// that Back does not return to it.
		SharedPreferencesUtils.saveSharedPreferences(context, "firstStart", "false");
		((Activity) context).finish();
	}

	private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling counts only on the last page and only when it is mostly horizontal.
			if (currentItem == 3) {
				if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
					if (e1.getX() - e2.getX() <= -flaggingWidth || e1.getX() - e2.getX() >= flaggingWidth) {
						// Only start X minus end X of at least flaggingWidth passes, which is a
						// leftward swipe; for example, 900 to 500 with a width of 360 gives 400
						// and triggers. A rightward fling falls through and returns false.
						if (e1.getX() - e2.getX() >= flaggingWidth) {
							if (fromWhere == 1)
								startLogin();
							// Returns true even when fromWhere is not 1, so the fling is still
							// consumed.
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			// When the detector consumes a fling, the event is turned into ACTION_CANCEL before
			// normal dispatch, so the pager and its children drop the gesture instead of acting on
			// it.
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

}
