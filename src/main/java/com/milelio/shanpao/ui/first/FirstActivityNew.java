/*
 * Splash screen that shows a cached ad or splash image and then routes the user. onCreate picks
 * the image, registers on EventBus and runs doAsyncTask. On a first MIUI start, doAsyncTask stores
 * a permission-guide URL in preferences before checkLoginStatus runs. Logged-in users reach
 * PreHomeActivity after three seconds or on skip, carrying a tapped ad banner if there is one.
 * Logged-out users get the guide or the Migu login, or with a CMCC number, auto-auth whose
 * MiguAuthEvent picks the next screen. mSkipTv serves as the handler for every delayed post, and
 * onDestroy unregisters from the bus and cancels the home runnable.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.RouteUtils;
import cn.zendarel.component.miguauthpay.ThirdPlatform;
import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.core.user.UserInfoManager;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.SplashResponse;
import com.milelio.shanpao.progress.ProgressDialogUtil;
import com.milelio.shanpao.thirdauth.AuthInfoManager;
import com.milelio.shanpao.thirdauth.miguauth.MiguAuthUtils;
import com.milelio.shanpao.ui.first.login.bean.GuideRequest;
import com.milelio.shanpao.ui.first.login.bean.GuideResponse;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class FirstActivityNew extends Activity implements View.OnClickListener {

	public static final String EXTRA_SHOW_BANNER = "show_banner";
	/**
	 * Set only when the user taps an ad image. mHomeRunnable then passes it under
	 * EXTRA_SHOW_BANNER, where tryShowBanner can read it.
	 */
	ShanPaoBanner mBanner;


	TextView mSkipTv;
	ImageView mImageView;

	/**
	 * Time auto-auth started; onEventMainThread uses it to keep the progress dialog up for at
	 * least 2000 ms.
	 */
	long mAutoLoginTime;

	/**
	 * MIUI 首次启动时请求的小米定制权限说明页 URL
	 */
	private GuideResponse guideResponse;
	/**
	 * Offline fallback saved as RUNNING_PERMISSION_URL when there is no network or the guide
	 * request fails or returns an error code.
	 */
	private static final String PERMISSION_SET_URL_NO_NETWORK = "file:///android_asset/html/permission.html";
	/**
	 * Shared by the 3000 ms timer and the skip tap. onClick removes the pending post before
	 * running it directly, so it starts PreHomeActivity only once.
	 */
	Runnable mHomeRunnable = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(FirstActivityNew.this, PreHomeActivity.class);
			if (mBanner != null) {
				intent.putExtra(EXTRA_SHOW_BANNER, mBanner);
			}
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_first);

		mSkipTv = (TextView) findViewById(R.id.tv_skip);
		mImageView = (ImageView) findViewById(R.id.imageView);
		mSkipTv.setOnClickListener(this);
		mImageView.setOnClickListener(this);

		// Hidden until checkLoginStatus finds a logged-in user, so only logged-in users can skip
		// or jump via an ad tap.
		mSkipTv.setVisibility(View.GONE);
		// Fallback chain: an unexpired downloaded ad, then an unexpired downloaded splash, then
		// the bundled background.
		if (!showAdSplash(mImageView)) {
			if (!showSplash(mImageView)) {
				mImageView.setImageResource(R.drawable.first_bg);
			}
		}

		// 注册EventBus
		EventBus.getDefault().register(this);

		final String firstFlag = SharedPreferencesUtils.getSharedPreferences(this, "firstStart", "true");
		// 异步请求
		doAsyncTask("true".equals(firstFlag), new AsyncTaskListener() {
			@Override
			public void onAsyncTaskDone() {
				checkLoginStatus();
			}
		});
	}

	/**
	 * Each branch ends in one onAsyncTaskDone call, made directly or from a request callback. Only
	 * a first start on MIUI with a network connection makes a request.
	 */
	void doAsyncTask(boolean isFirst, final AsyncTaskListener listener) {
		if (MIUIUtils.isMIUI()) {
			if (isFirst) {
				if (NetUtils.isConnected()) {
					GuideRequest bean = new GuideRequest();
					bean.setCmd("Public");
					bean.setOpt("xiaomiGuide");
					request(bean, listener);
				} else { // 没有网络时显示离线的权限说明页
					SharedPreferencesUtils.saveSharedPreferences(getApplicationContext(), "RUNNING_PERMISSION_URL", PERMISSION_SET_URL_NO_NETWORK);
					listener.onAsyncTaskDone();
				}
			} else {
				listener.onAsyncTaskDone();
			}
		} else {
			listener.onAsyncTaskDone();
		}
	}

	void checkLoginStatus() {
		if (UserInfoManager.getInstance().isLogined()) {
			// Auto-navigation after 3000 ms unless skip or an ad tap runs mHomeRunnable sooner.
			mSkipTv.postDelayed(mHomeRunnable, 3000);
			mSkipTv.setVisibility(View.VISIBLE);
			login.updateLastLoginTime(this, 5);

			// For CMCC-auth accounts with a non-empty account name, a token is fetched for that
			// account; navigation still follows the timer above.
			if(AuthInfoManager.getAuthType() == 1) {
				AuthInfoManager.CmccAccountInfo accountInfo = AuthInfoManager.getCmccAuthInfo();
				if(accountInfo != null) {
					String accountName = accountInfo.getAccountName();
					if(!TextUtils.isEmpty(accountName)) {
						MiguAuthUtils.getTokenByLoginedAccount(accountName);
					}
				}
			}

		} else {
			// After 512 ms, without a CMCC number it shows the guide, or the Migu login when the
			// guide is not launched, and finishes. With a number it starts auto-auth, whose result
			// arrives in onEventMainThread.
			mSkipTv.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!PhoneUtil.hasCmccNum()) {
						if (!GuideActivity.launch(FirstActivityNew.this)) {
							MiguAuthUtils.openLoginActivity();
						}
						finish();
					} else {
						mAutoLoginTime = System.currentTimeMillis();
						showProgressDialog();
						MiguAuthUtils.autoAuth();
					}
				}
			}, 512);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销EventBus
		EventBus.getDefault().unregister(this);
		// Cancels a still-pending home post so PreHomeActivity is not started after this screen is
		// destroyed.
		mSkipTv.removeCallbacks(mHomeRunnable);
	}

	public void onEventMainThread(final MiguAuthUtils.MiguAuthEvent event) {
		// Pads the dialog to 2000 ms since auto-auth began. An event after 500 ms waits 1500 ms;
		// one after 2500 ms gives -500, clamped to 0.
		long delayMillis = 2000 - (System.currentTimeMillis() - mAutoLoginTime);
		if (delayMillis < 0) delayMillis = 0;
		mSkipTv.postDelayed(new Runnable() {
			@Override
			public void run() {
				// what 1 leads to the guide or the Migu login, and what 2 routes to login with the
				// event's Migu token. Any other value does nothing.
				if(event.what == 1) {
					closeProgressDialog();
					if (!GuideActivity.launch(FirstActivityNew.this)) {
						MiguAuthUtils.openLoginActivity();
					}
					finish();
				} else if(event.what == 2){
					closeProgressDialog();
					RouteUtils.toLogin(ThirdPlatform.MIGU_AUTH_SDK, event.token);
					finish();
				}
			}
		}, delayMillis);
	}

	void showProgressDialog() {
		ProgressDialogUtil.showHUD(this, false);
	}

	void closeProgressDialog() {
		ProgressDialogUtil.closeHUD();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_skip: {
				mSkipTv.removeCallbacks(mHomeRunnable);
				mHomeRunnable.run();
			}
			break;
			case R.id.imageView: {
				Object tag = v.getTag();
				// Only showAdSplash tags the image, so a plain splash tap does nothing. If skip is
				// not yet visible, the banner is only stored for a later skip.
				if (tag != null && tag instanceof ShanPaoBanner) {
					mBanner = (ShanPaoBanner) tag;
					if (mSkipTv.getVisibility() == View.VISIBLE) {
						mSkipTv.performClick();
					}
				}
			}
			break;
		}
	}

	public interface AsyncTaskListener {
		public void onAsyncTaskDone();
	}

	boolean showAdSplash(ImageView imageView) {
		boolean showed = false;
		ShanPaoBanner bean = null;
		String adJson = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "splash_ad_json");
		if (!TextUtils.isEmpty(adJson)) {
			bean = GsonTool.toObject(adJson, ShanPaoBanner.class);
		}
		// Shown only while end_time is not below DateUtils.getCurrYmd()/1000 and the image
		// splash_<icon_id> already exists under IMAGE_PATH. The tag lets onClick recognise the ad.
		if (bean != null && bean.getEnd_time() >= DateUtils.getCurrYmd() / 1000) {
			File localeFile = new File(StaticVariable.IMAGE_PATH, "splash_" + bean.getIcon_id());
			if (localeFile.exists()) {
				BitmapCache.displayLocale(localeFile.getAbsolutePath(), imageView);
				imageView.setTag(bean);
				showed = true;
			}
		}
		return showed;
	}

	/**
	 * Same checks as showAdSplash but uses splash_show_json, expiration and img_id, and sets no
	 * tag, so the image is not clickable.
	 */
	boolean showSplash(ImageView imageView) {
		boolean showed = false;
		SplashResponse bean = null;
		String splashJson = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "splash_show_json");
		if (!TextUtils.isEmpty(splashJson)) {
			bean = GsonTool.toObject(splashJson, SplashResponse.class);
		}
		if (bean != null && bean.getExpiration() >= DateUtils.getCurrYmd() / 1000) {
			File localeFile = new File(StaticVariable.IMAGE_PATH, "splash_" + bean.getImg_id());
			if (localeFile.exists()) {
				BitmapCache.displayLocale(localeFile.getAbsolutePath(), imageView);
				showed = true;
			}
		}
		return showed;
	}

	/**
	 * RUNNING_PERMISSION_URL gets the server URL on success, an empty string when that URL is
	 * null, and the offline page on failure or an error code. The listener is then called so
	 * checkLoginStatus always proceeds.
	 */
	private void request(GuideRequest bean, final AsyncTaskListener listener) {

		Request.post(this, bean, new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtil.showShortToast(ShanPaoApplication.getInstance(), responseString);
				SharedPreferencesUtils.saveSharedPreferences(getApplicationContext(), "RUNNING_PERMISSION_URL", PERMISSION_SET_URL_NO_NETWORK);
				listener.onAsyncTaskDone();
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				guideResponse = GsonTool.toObject(responseString, GuideResponse.class);
				if (guideResponse.getUrl() != null) {
					SharedPreferencesUtils.saveSharedPreferences(getApplicationContext(), "RUNNING_PERMISSION_URL", guideResponse.getUrl());
				} else {
					SharedPreferencesUtils.saveSharedPreferences(getApplicationContext(), "RUNNING_PERMISSION_URL", "");
				}
				listener.onAsyncTaskDone();
			}

			@Override
			public void onErrCode(String command, String msg) {
				SharedPreferencesUtils.saveSharedPreferences(getApplicationContext(), "RUNNING_PERMISSION_URL", PERMISSION_SET_URL_NO_NETWORK);
				Codes.Show(ShanPaoApplication.getInstance(), command);
				listener.onAsyncTaskDone();
			}
		});
	}



	/**
	 * Meant for the screen started by mHomeRunnable. With a banner extra it logs two analytics
	 * events, opens the ad through Item_Ads.toType and returns true. With no extra it returns
	 * false.
	 */
	public static boolean tryShowBanner(Activity activity) {
		ShanPaoBanner banner = (ShanPaoBanner) activity.getIntent().getSerializableExtra(EXTRA_SHOW_BANNER);
		if (banner != null) {
			UmengAnaly.onEvent(activity, "app_start_ad");
			Analy.onEvent(activity, "ad",
					"adcode", banner.getAd_code(),
					"ad_id", banner.getAd_id());
			Item_Ads.toType(activity, banner.getAd_type(),
					banner.getType_id(), banner.getTitle(),
					banner.getUrl());
			return true;
		}
		return false;
	}

}
