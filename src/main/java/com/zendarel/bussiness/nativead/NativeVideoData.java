/*
 * Wraps one native video ad delivered as JSON, parsing it into fields through parseJsonData; only
 * the JSON text and isBackUrl are parcelled. onStart, onMiddle and onOver report their tracking
 * arrays on each call and then forward to the listener, and onExposured reports impr_url once.
 * Clicks and downloads go through handleClick, which reports click_url without checking exposure
 * and then picks an action by adType in handleLandingUrl. There is no GDT handling here, and
 * download clicks need onEventListener first.
 */
package com.zendarel.bussiness.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.core.AdClickData;
import com.zendarel.core.AdListener;
import com.zendarel.bussiness.AdConstants;
import com.zendarel.utils.AndroidUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.TrackingReporter;
import com.zendarel.utils.UrlUtils;
import com.zendarel.utils.adcontrol.AdClickListenerHolder;
import com.zendarel.utils.adcontrol.AdDownloadManager;
import com.zendarel.utils.browser.BrowserLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeVideoData extends MIGUNativeVideoAdDataRef implements Parcelable {

	private static final String LOG_TAG = "VideoAdNativeData";

	private String adType;
	private String adMark;
	private String adMarkFlag;
	private String adOwner;
	private String adOwnerFlag;
	private String icon = null;
	private String title = null;
	private String subTitle = null;
	private String deeplink = null;

	private JSONArray startUrl;
	private JSONArray middleUrl;
	private JSONArray overUrl;
	private JSONArray clickUrl;

	private String videoUrl;
	private String landingUrl;
	private String dialNumber = null;
	private String duration;
	private String image = null;
	private String mime = null;

	/**
	 * Created by onEventListener; a download click throws NullPointerException while this is null.
	 */
	private AdClickListenerHolder installProgress;

	private boolean isBackUrl = false;
	private boolean downloading = false;

	/**
	 * Only stored and returned through the play-state setters and getters; no other method reads
	 * them.
	 */
	private int playState = 0;
	private int playProgress = 0;

	private AdClickData clickReturnData = null;

	MIGUVideoAdItemEventListener eventListener = null;

	private JSONObject jsonObject = null;
	private String jsonObjectString;

	private Context context;

	protected AdListener params;
	
	private boolean isExposures = false;

	/**
	 * Reads the string and then the int, in the order writeToParcel writes them; context and
	 * params stay null until setContext or setParameter.
	 */
	public NativeVideoData(Parcel in){
		jsonObjectString = in.readString();
		int backUrlTag = in.readInt();
		if(backUrlTag == 1){
			isBackUrl = true;
		} else {
			isBackUrl = false;
		}
		if(!TextUtils.isEmpty(jsonObjectString)){
			try {
				jsonObject = new JSONObject(jsonObjectString);
				parseJsonData(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected NativeVideoData(final JSONObject jsonObj, final Context context, final AdListener params) {
		this.context = context;
		this.params = params;

		jsonObject = jsonObj;
		// params must be non-null. valueOf gives true only for "true" in any case, and a null
		// jsonObj leaves every parsed field null.
		isBackUrl = Boolean.valueOf(params.getParameter("shareable"));
		if (jsonObject != null) {
			jsonObjectString = jsonObject.toString();
			parseJsonData(jsonObject);
		}
	}

	/**
	 * Reads the jsonObject field rather than its parameter, so the field must already be assigned;
	 * both constructors assign it first.
	 */
	private void parseJsonData(JSONObject jsonObj) {
		adType = jsonObject.optString("adtype");
		videoUrl = jsonObject.optString("url");
		landingUrl = jsonObject.optString("landing_url");
		duration = jsonObject.optString("duration");
		icon = jsonObject.optString("icon");
		title = jsonObject.optString("title");
		subTitle = jsonObject.optString("sub_title");
		deeplink = jsonObject.optString("deep_link");
		dialNumber = jsonObject.optString("dial_number");
		image = jsonObject.optString("image");
		mime = jsonObject.optString("mime");
		startUrl = jsonObject.optJSONArray("start_url");
		middleUrl = jsonObject.optJSONArray("middle_url");
		overUrl = jsonObject.optJSONArray("over_url");
		clickUrl = jsonObject.optJSONArray("click_url");
		adMark = jsonObject.optString("admark");
		adMarkFlag = jsonObject.optString("admarkflag");
		adOwnerFlag = jsonObject.optString("adownerflag");
		adOwner = jsonObject.optString("adowner");

		clickReturnData = new AdClickData();
		clickReturnData.setIcon(icon);
		clickReturnData.setLandingUrl(landingUrl);
		clickReturnData.setSubTitle(subTitle);
		clickReturnData.setTitle(title);
		clickReturnData.setDeeplink(deeplink);

	}

	// 处理landing_url地址
	private void handleLandingUrl(boolean isDownload) {
		// browser
		if ("redirect".equalsIgnoreCase(adType) && !isBackUrl && URLUtil.isValidUrl(landingUrl)
				&& !landingUrl.equals("about:blank")) {
			BrowserLauncher.openInBrowser(context, null, landingUrl, params, null, null, null, title, subTitle);
		} else if ("download".equalsIgnoreCase(adType)) {
			if (URLUtil.isValidUrl(landingUrl) && !landingUrl.equals("about:blank") && isDownload) {
				boolean showDialog = Boolean.parseBoolean(params.getParameter("download_alert"));
				if (installProgress == null) {
					throw new NullPointerException("请调用onEventListener方法，并赋非空值！");
				}
				AdDownloadManager downloadManager = AdDownloadManager.getInstance();
				downloadManager.setProgressListener(installProgress);
				downloadManager.openAdUrl((Activity) context, landingUrl, showDialog);

			}
		} else if ("deeplink".equalsIgnoreCase(adType) && !isBackUrl) {
			final Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
			if (UrlUtils.isNotHttpUrl(deeplink) && UrlUtils.canResolveIntent(context, deeplinkIntent)) {
				context.startActivity(deeplinkIntent);
			} else if (!TextUtils.isEmpty(landingUrl) && URLUtil.isValidUrl(landingUrl)) {
				BrowserLauncher.openInBrowser(context, null, landingUrl, params, null, null, null, title, subTitle);
			}
		} else if (isBackUrl && ("redirect".equals(adType) || ("deeplink".equals(adType) && !TextUtils.isEmpty(landingUrl)))) {
			if (eventListener != null) {
				eventListener.onAdClick(adType, clickReturnData);
				return;
			}
			
		}
		if(eventListener != null){
			eventListener.onAdClick(adType, null);
		}
	}

	// 处理监测链接
	private void handleClick(final boolean isDownload, final int status) {
		if (clickUrl != null) {
			if ("download".equalsIgnoreCase(adType) && status == 1) {
				return;
			}

			TrackingReporter.report(null, clickUrl);
			handleLandingUrl(isDownload);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jsonObjectString);
        dest.writeInt(isBackUrl?1:0);
	}

	@Override
	public void onEventListener(MIGUVideoAdItemEventListener listener) {
		eventListener = listener;
		// Each call replaces the progress holder used by downloads.
		installProgress = new NativeVideoInstallListener(this);
	}

	@Override
	public String getAdType() {
		return adType;
	}

	@Override
	public String getAdMark() {
		return adMark;
	}

	@Override
	public String getAdMarkFlag() {
		return adMarkFlag;
	}

	@Override
	public String getAdOwner() {
		return adOwner;
	}

	@Override
	public String getAdOwnerFlag() {
		return adOwnerFlag;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getVideoUrl() {
		return videoUrl;
	}

	@Override
	public String getSubTitle() {
		return subTitle;
	}

	@Override
	public String getDuration() {
		return duration;
	}

	@Override
	public boolean isDownLoading() {
		return downloading;
	}

	@Override
	public void onCalled() {
		if (!TextUtils.isEmpty(dialNumber)) {
			Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dialNumber));
			if (UrlUtils.canResolveIntent(context, dialIntent)) {
				context.startActivity(dialIntent);
			}
			// The dial attempt does not depend on exposure, but click tracking does.
			if(isExposures){
            	if(jsonObject.has("click_url")){
                    TrackingReporter.report(null, jsonObject.optJSONArray("click_url"));
            	}
            }
		}
	}

	@Override
	public void onClicked(final View videoView) {
		handleClick(false, 1);
	}

	@Override
	public void onDownload(View adview) {
		super.onDownload(adview);
		handleClick(true, 2);
		// The flag is set even when handleClick returned without doing anything.
		downloading = true;
	}

	@Override
	public void onDownloadPause() {
		super.onDownloadPause();
		AdDownloadManager downloadManager = AdDownloadManager.getInstance();

		// downloading is cleared only when a task keyed by landingUrl was removed.
		if (!TextUtils.isEmpty(landingUrl) && downloadManager != null) {
			downloadManager.removeTask(landingUrl);
			downloading = false;
		}
	}
	
	@Override
	public void onMiddle() {
		// Reported on every call with no guard against repeats, as in onOver and onStart.
		if (middleUrl != null) {
			TrackingReporter.report(null, middleUrl);
		}

		if (eventListener != null) {
			eventListener.onMiddle();
		}
	}

	@Override
	public void onOver() {
		if (overUrl != null) {
			TrackingReporter.report(null, overUrl);
		}

		if (eventListener != null) {
			eventListener.onOver();
		}
	}
	
	@Override
	public void onStart() {
		if (startUrl != null) {
			TrackingReporter.report(null, startUrl);
		}

		if (eventListener != null) {
			eventListener.onStart();
		}
	}

	@Override
	public int getMaterialStyle() {
		// Always 7, whatever material_style the JSON holds.
		return 7;
	}

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public String getMime() {
		return mime;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setParameter(String key, String value) {
		if (params == null) {
			params = new AdListener(context, AdConstants.AdType.NATIVE, null);
		}
		params.setParameter(key, value);
	}

	/**
	 * When the view is visible but impr_url is missing, 71013 is sent and isExposures stays false,
	 * so a later call can try again. The listener hears about success before the unstripped
	 * impression URLs are reported.
	 */
	@Override
	public void onExposured(View videoView) {
		if(isExposures){
			return;
		}
		if (videoView != null && !AndroidUtils.isAppBackground(context) && !AndroidUtils.isKeyguardLocked(context)
				&& videoView.getVisibility() == View.VISIBLE && AndroidUtils.isViewInVisibleArea(context, videoView)) {
			if (jsonObject.has("impr_url")) {
				isExposures = true;
				if(eventListener != null){
					eventListener.onAdExposure(new MIGUAdError(71012));
				}
				Log.i(LOG_TAG, "曝光成功");
	            TrackingReporter.report(null, jsonObject.optJSONArray("impr_url"));
			} else {
				if(eventListener!=null){
				eventListener.onAdExposure(new MIGUAdError(71013));
			}
			}

		} else {
			Log.i(LOG_TAG, "曝光失败");
			isExposures = false;
			if(eventListener!=null){
				eventListener.onAdExposure(new MIGUAdError(71013));
			}
		}
	}

	@Override
	public int getPlayState() {
		return playState;
	}

	@Override
	public int getPlayProgress() {
		return playProgress;
	}

	@Override
	public void setPlayProgress(int progress) {
		playProgress = progress;
		// Logs each progress update at verbose level.
		Logger2.verbose("Ad_Android_SDK", "当前进度：" + playProgress);
	}

	@Override
	public void setPlayState(int state) {
		playState = state;
	}
	
	public static final Parcelable.Creator<NativeVideoData> CREATOR = new NativeVideoDataCreator();

}
