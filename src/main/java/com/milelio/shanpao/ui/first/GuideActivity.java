/*
 * Shows a full-screen, swipeable first-run guide built from three pictures. When a permission URL
 * is stored in preferences, it adds a fourth settings page with a web view.
 * createSettingViewIfNeeded must run before MyAdapter is built, because the adapter appends that
 * page to mViews and leaves the start button off the last picture when the page exists.
 * GuideIndicator is then sized from mViews. The start button, the skip text and the back key all
 * lead to startLogin, which marks the guide as seen and opens either HomeActivity or the login
 * screen.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.ShanpaoBaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.thirdauth.miguauth.MiguAuthUtils;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ShanpaoBaseActivity {
	/**
	 * Picture pages in display order; the last one carries the start button only when no settings
	 * page follows it.
	 */
	public static int[] GUIDE_PIC_ID_LIST = { R.drawable.guide_page1,
			R.drawable.guide_page2, R.drawable.guide_page3};
	ViewPager mViewPager;
	GuideIndicator mGuideIndicator;
	/**
	 * Null when no permission URL is stored; when set, it adds a page and takes the start button
	 * off the last picture.
	 */
	View mSettingView;
	/**
	 * Kept so onDestroy can destroy the web view created for the settings page.
	 */
	AdvancedWebView mWebView;
	/**
	 * Request code passed by the settings button; onActivityResult compares against it but takes
	 * no action on a match.
	 */
	int mRequestCode4Miui = 100;

	/**
	 * Starts the guide and returns true only while the "firstStart" preference reads "true", which
	 * is also the default passed for a missing value. startLogin writes "false" under the same
	 * key, so once the guide has been left, later calls return false and start nothing.
	 */
	public static boolean launch(Activity context) {
		String firstFlag = SharedPreferencesUtils.getSharedPreferences(
				context.getApplicationContext(), "firstStart", "true");
		boolean retval = false;
		if ("true".equals(firstFlag)) {
			Intent intent = new Intent(context, GuideActivity.class);
			context.startActivity(intent);
			retval = true;
		}
		return retval;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mViewPager = new ViewPager(this);
		setContentView(mViewPager);
		mViewPager.setId(R.id.viewPager);
		// Has to run before the adapter is built, since MyAdapter reads mSettingView to decide the
		// page count and whether the last picture gets a start button.
		mSettingView = createSettingViewIfNeeded();
		mViewPager.setAdapter(new MyAdapter());
		mViewPager
				.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						mGuideIndicator.onSelectedItem(position);
					}
				});
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.BOTTOM;
		layoutParams.bottomMargin = DimensionUtils.getPixelFromDp(50);
		// Sized from mViews, which MyAdapter's constructor has already filled; for example, three
		// pictures plus a settings page give four dots.
		mGuideIndicator = new GuideIndicator(this, mViews.size());
		addContentView(mGuideIndicator, layoutParams);
		// A banner passed with the launching intent is handed to
		// PreHomeActivity.setBannerShowInHomeActivity, which holds it in a static field until
		// enterHomeActivity attaches it.
		ShanPaoBanner banner = (ShanPaoBanner) getIntent().getSerializableExtra(
				"show_banner");
		if (banner != null) {
			PreHomeActivity.setBannerShowInHomeActivity(banner);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		// Clears BitmapCache's memory cache, which the guide pictures were displayed through.
		BitmapCache.clearMemoryCache();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startLogin();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == mRequestCode4Miui) {
		}
	}

	/**
	 * Page views in pager order, filled once by MyAdapter's constructor and reused for the life of
	 * the activity. A capacity of four fits three pictures plus the optional settings page.
	 */
	List<View> mViews = new ArrayList<View>(4);

	/**
	 * Builds every page up front rather than on demand, so instantiateItem and destroyItem only
	 * attach and detach the same view objects.
	 */
	class MyAdapter extends PagerAdapter {
		MyAdapter() {
			int size = GUIDE_PIC_ID_LIST.length;
			for (int i = 0; i < size; i++) {
				mViews.add(createItem(GUIDE_PIC_ID_LIST[i], i == size - 1));
			}
			if (mSettingView != null) {
				mViews.add(mSettingView);
			}
		}

		View createItem(int imageId, boolean startButton) {
			ImageView imageView = new ImageView(GuideActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapCache.display(imageId, imageView);
			// Plain pictures return here. The last picture also returns bare when a settings page
			// follows, leaving the skip text on that page as the way out.
			if (!startButton || mSettingView != null) {
				return imageView;
			}
			View retval;
			ImageView button = new ImageView(GuideActivity.this);
			button.setImageResource(R.drawable.start);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLogin();
				}
			});
			FrameLayout layout = new FrameLayout(GuideActivity.this);
			retval = layout;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					DimensionUtils.getPixelFromDp(150),
					DimensionUtils.getPixelFromDp(35));
			// The 150dp by 35dp start button sits centred, 60dp above the bottom of the last
			// picture.
			lp.bottomMargin = DimensionUtils.getPixelFromDp(60);
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			layout.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			layout.addView(button, lp);
			return retval;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		/**
		 * An identity check is enough because instantiateItem returns the page view itself as the
		 * key object.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}

	}

	/**
	 * Returns null, meaning no settings page, when the "RUNNING_PERMISSION_URL" preference is null
	 * or empty. Otherwise it builds a page with a skip label at the top right, a centred title, a
	 * web view showing that URL, and a settings button near the bottom.
	 */
	View createSettingViewIfNeeded() {
		View retval;
		String url = SharedPreferencesUtils.getSharedPreferences(
				ShanPaoApplication.getInstance().getBaseContext(),
				"RUNNING_PERMISSION_URL");
		if (TextUtils.isEmpty(url)) {
			retval = null;
		} else {
			TextView jumpTextView = new TextView(this);
			jumpTextView.setText(getResources()
					.getString(R.string.guide_jump));
			jumpTextView.setTextSize(16);
			jumpTextView.setTextColor(getResources().getColor(
					R.color.selector_dynamic_focus_txt));
			jumpTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLogin();
				}
			});
			TextView titleTextview = new TextView(this);
			titleTextview.setText(getResources().getString(
					R.string.guide_permission_set));
			titleTextview.setTextSize(22);
			titleTextview.setTextColor(getResources().getColor(R.color.white));
			AdvancedWebView webview = new AdvancedWebView(this);
			mWebView = webview;
			webview.setBackgroundColor(getResources().getColor(
					R.color.setting_content));
			// Loading the link in the same view and returning true keeps every followed link
			// inside this web view.
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			webview.loadUrl(url);
			Button gotoSet = new Button(this);
			gotoSet.setText(getResources().getString(R.string.guide_set));
			gotoSet.setTextSize(20);
			gotoSet.setTextColor(getResources().getColor(
					R.color.selector_dynamic_focus_txt));
			gotoSet.setBackgroundResource(R.drawable.selector_dynamic_focus);
			gotoSet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Started with mRequestCode4Miui, so any result comes back through
					// onActivityResult.
					Intent intent = new Intent(
							"miui.intent.action.POWER_HIDE_MODE_ACTIVITY");
					startActivityForResult(intent, mRequestCode4Miui);
				}
			});
			FrameLayout layout = new FrameLayout(this);
			retval = layout;
			layout.setBackgroundColor(getResources().getColor(
					R.color.setting_content));
			FrameLayout.LayoutParams params;
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			// The web view fills the width and the screen height less 200dp, starting 50dp from
			// the top. That leaves room for the title above it and for the 50dp-high settings
			// button placed 50dp above the bottom edge.
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					display.getHeight() - DimensionUtils.getPixelFromDp(200));
			params.topMargin = DimensionUtils.getPixelFromDp(50);
			layout.addView(webview, params);
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = DimensionUtils.getPixelFromDp(15);
			params.rightMargin = DimensionUtils.getPixelFromDp(20);
			params.gravity = Gravity.RIGHT | Gravity.TOP;
			layout.addView(jumpTextView, params);
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = DimensionUtils.getPixelFromDp(10);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			layout.addView(titleTextview, params);
			params = new FrameLayout.LayoutParams(DimensionUtils
					.getPixelFromDp(300), DimensionUtils.getPixelFromDp(50));
			params.bottomMargin = DimensionUtils.getPixelFromDp(50);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			layout.addView(gotoSet, params);
		}
		return retval;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean retval;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getRepeatCount() == 0) {
					startLogin();
				}
				retval=true;
			} else {
				retval=super.dispatchKeyEvent(event);
			}
		} else {
			retval=super.dispatchKeyEvent(event);
		}
		return retval;
	}
	/**
	 * Takes the user from ShanPaoApplication.sUserInfo, or else from the database, but only when
	 * it holds exactly one UserInfo. With zero, two or more rows, user stays null and the login
	 * screen opens.
	 */
	private void startLogin(){
		UserInfo user = ShanPaoApplication.sUserInfo;
		if (user == null) {
			List<UserInfo> find = UserInfoDBManage.shareManage(this).find();
			if (find != null && find.size() == 1) {
				user = find.get(0);
			}
		}
		// Written before branching, so both outcomes mark the guide as seen and launch will not
		// show it again.
		SharedPreferencesUtils
				.saveSharedPreferences(GuideActivity.this, "firstStart", "false");
		if (user != null) {
			Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
			startActivity(intent);
			// Each branch finishes the guide, so going back from the next screen does not return
			// to it.
			finish();
		} else {
			MiguAuthUtils.openLoginActivity();
			finish();
		}

	}
}
