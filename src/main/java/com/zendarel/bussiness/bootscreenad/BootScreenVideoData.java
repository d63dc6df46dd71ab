/*
 * Wraps one video boot-screen ad's JSON. parseData copies every field into members once, the
 * getters return those copies, and getVideoUrl prefers a locally cached file. onStart, onMiddle
 * and onOver each report their own tracking URL list and then notify the listener, and onExposured
 * reports impressions once. onClicked reports click_url, then handleClick opens a browser,
 * download or deep link, or hands the click to the listener when the shareable parameter is set.
 * Only the JSON text and the shareable flag survive parcelling, and onEventListener must come
 * before a click on a download ad.
 */
package com.zendarel.bussiness.bootscreenad;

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
import com.zendarel.bussiness.AdConstants;
import com.zendarel.core.AdClickData;
import com.zendarel.core.AdListener;
import com.zendarel.utils.AndroidUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.TrackingReporter;
import com.zendarel.utils.UrlUtils;
import com.zendarel.utils.adcontrol.AdClickListenerHolder;
import com.zendarel.utils.adcontrol.AdDownloadManager;
import com.zendarel.utils.browser.BrowserLauncher;
import com.zendarel.utils.cache.FileCacheUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Desc： 视频开机屏数据封装类</p>
 */
public class BootScreenVideoData extends MIGUBootScreenVideoAdDataRef implements Parcelable {

	/** * TAG for log */
	private static final String TAG = "VideoAdNativeData";
	/** * Context Parameter */
	private Context context;
	/** AdListener Parameter */
	protected AdListener params;

	/** video ad url */
	private String url;
	/** landing page url */
	private String landingUrl;
	/** ad type */
	private String adType;
	/** ad duration */
	private String duration;
	/** ad icon */
	private String icon = null;
	/** ad video material title */
	private String title = null;
	/** ad video material subTitle */
	private String subTitle = null;
	/** video linkUrl */
	private String deeplink = null;
	/** image */
	private String image = null;
	/** video format */
	private String mime = null;

	/** video play state */
	private int playState = 0;
	/** video play progress */
	private int playProgress = 0;

	/** video start broadcast ad reporting address */
	private JSONArray startUrls;
	/** video half play ad reporting address */
	private JSONArray middleUrls;
	/** video end-of-play ad reporting address */
	private JSONArray overUrls;
	/** video click ad reporting address */
	private JSONArray clickUrls;

	/** ad mark */
	private String adMark;
	/** ad mark flag */
	private String adMarkFlag;
	/** ad owner flag */
	private String adOwnerFlag;
	/** ad owner */
	private String adOwner;

	/** click return data */
	private AdClickData clickReturnData = null;
	/** Play state reported callback interface */
	MIGUVideoAdItemEventListener eventListener = null;
	/** Download Progress Monitor */
	private AdClickListenerHolder installProgress;
	/** ad json */
	private JSONObject jsonObject = null;
	/** Exposure state */
	private boolean isExposures = false;

	/** dial number */
    private String dialNumber = null;
    /** Is the interface for callback */
	private boolean isBackUrl = false;

    /** create videoAdData */
	public static final Parcelable.Creator<BootScreenVideoData> CREATOR = new VideoDataCreator();

	/** Json String */
	private String jsonString;

	/**
	 * Restores the data from a parcel
	 */
	public BootScreenVideoData(Parcel in){
		// The flag is read before the empty-text check so both values are always consumed in
		// writeToParcel's order; empty text leaves every parsed field null.
		jsonString = in.readString();
		if (in.readInt() == 1) {
			isBackUrl = true;
		} else {
			isBackUrl = false;
		}
		if (TextUtils.isEmpty(jsonString)) {
			return;
		}
		try {
			jsonObject = new JSONObject(jsonString);
			parseData(jsonObject);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
     * create the video ad data
     * @param jsonObjct - jsonObjct
     * @param context - context
     * @param params -params
     */
	protected BootScreenVideoData(JSONObject jsonObjct, Context context, AdListener params) {
		this.context=context;
		this.params=params;
        jsonObject=jsonObjct;
		// params is used before the null check on the JSON, so it must be non-null;
		// Boolean.valueOf gives true only for "true" in any letter case.
		isBackUrl = Boolean.valueOf(params.getParameter("shareable"));
        // A null JSON leaves jsonString null, which writeToParcel writes out and the Parcel
        // constructor then skips.
        if(jsonObject != null) {
			jsonString = jsonObject.toString();
            parseData(jsonObject);
        }
	}
	
	/**
	 * Handle video click return
	 */
	private void handleClick() {
		if("redirect".equalsIgnoreCase(adType) && !isBackUrl) {
			// Redirect and download both require a valid URL other than about:blank. Otherwise the
			// branch does nothing and only the final listener call runs.
			if(URLUtil.isValidUrl(landingUrl)&&!landingUrl.equals("about:blank")){
                BrowserLauncher.openInBrowser(context, null,landingUrl,params,null,null,null,title,subTitle);
			}
		} else if ("download".equalsIgnoreCase(adType)) {
			if(URLUtil.isValidUrl(landingUrl)&&!landingUrl.equals("about:blank")){
				boolean useDownloadManager = Boolean.parseBoolean(params.getParameter("download_alert"));
				if (installProgress != null) {
					AdDownloadManager instance = AdDownloadManager.getInstance();
					instance.setProgressListener(installProgress);
					// context must be an Activity for this cast; download_alert is passed through
					// as the useDownloadManager flag.
					instance.openAdUrl((Activity)context, landingUrl, useDownloadManager);
				} else {
					// Thrown when onEventListener was never called, because that call creates
					// installProgress.
					throw new NullPointerException("请调用onEventListener方法，并赋非空值！");
				}
			}
    	} else if ("deeplink".equalsIgnoreCase(adType) && !isBackUrl) {
			Intent intent = new Intent("android.intent.action.VIEW",  Uri.parse(deeplink));
			// A non-HTTP deep link that an installed activity can handle is launched; else a valid
			// landingUrl opens in the browser.
			if (UrlUtils.isNotHttpUrl(deeplink) && UrlUtils.canResolveIntent(context, intent)) {
				context.startActivity(intent);
			} else if (!TextUtils.isEmpty(landingUrl)) {
				if (URLUtil.isValidUrl(landingUrl)) {
					BrowserLauncher.openInBrowser(context, null,landingUrl,params,null,null,null,title,subTitle);
				}
			}
    	} else if (isBackUrl) {
			// Case-sensitive, unlike the checks above, so e.g. adtype "Redirect" with isBackUrl
			// falls through to the null-data callback.
			if (("redirect".equals(adType) || ("deeplink".equals(adType) && !TextUtils.isEmpty(landingUrl))) && eventListener != null) {
				eventListener.onAdClick(adType,clickReturnData);
				return;
			}
		}
		if(eventListener != null){
			eventListener.onAdClick(adType,null);
		}
	}
	
	/**
	 * Parsing the fields of json data
	 * @param jsonObject - jsonObject
	 */
	private void parseData(JSONObject jsonObject) {
		// optString yields an empty string for a missing key, so these getters return "" rather
		// than null. optJSONArray yields null, which the tracking methods skip.
		adType = jsonObject.optString("adtype");
		url = jsonObject.optString("url");
		landingUrl = jsonObject.optString("landing_url");
        duration = jsonObject.optString("duration");
        icon = jsonObject.optString("icon");
        title = jsonObject.optString("title");
		subTitle = jsonObject.optString("sub_title");
        deeplink = jsonObject.optString("deep_link");
		dialNumber = jsonObject.optString("dial_number");
		image = jsonObject.optString("image");
		mime = jsonObject.optString("mime");
		startUrls  = jsonObject.optJSONArray("start_url");
		middleUrls = jsonObject.optJSONArray("middle_url");
		overUrls   = jsonObject.optJSONArray("over_url");
		clickUrls  = jsonObject.optJSONArray("click_url");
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getAdMark() {
		return this.adMark;
	}

	@Override
	public String getAdMarkFlag() {
		return this.adMarkFlag;
	}

	@Override
	public String getAdOwner() {
		return this.adOwner;
	}

	@Override
	public String getAdOwnerFlag() {
		return this.adOwnerFlag;
	}

	@Override
	public String getAdType() {
		return this.adType;
	}

	@Override
	public String getDuration() {
		return this.duration;
	}

	@Override
	public String getIcon() {
		return this.icon;
	}

	@Override
	public String getImage() {
		return this.image;
	}

	@Override
	public int getMaterialStyle() {
		// Fixed at 9, the material_style value AdDataFactory maps to this class.
		return 9;
	}

	@Override
	public String getMime() {
		return this.mime;
	}

	@Override
	public int getPlayProgress() {
		return this.playProgress;
	}

	@Override
	public int getPlayState() {
		return this.playState;
	}

	@Override
	public String getSubTitle() {
		return this.subTitle;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public String getVideoUrl() {
		// Returns the local cached file path for the video URL when FileCacheUtil has one, else
		// the remote url.
		String videoPath = FileCacheUtil.getFilePath(context,url);
		if( !TextUtils.isEmpty(videoPath))
			return videoPath;
		else
		    return url;
	}

	@Override
	public void onClicked(View view) {
		    // Both the click report and the click handling depend on click_url being present;
		    // without it a click does nothing, not even a listener callback.
		    if( clickUrls != null){
				TrackingReporter.report(null,clickUrls);
				handleClick();
			}
	}

	@Override
	public void onEventListener(MIGUVideoAdItemEventListener eventListener) {
		this.eventListener = eventListener;
		installProgress = new VideoInstallProgress(this);
	}

	@Override
	public void onExposured(View view) {
        if(isExposures) {
            return;
        }

		if (view != null && !AndroidUtils.isAppBackground(context)
				&& !AndroidUtils.isKeyguardLocked(context) && view.getVisibility() == View.VISIBLE && AndroidUtils.isViewInVisibleArea(context, view)) {
			// Unlike the image item, a visible view without impr_url still reports 71013.
			// isExposures stays false, so a later call can retry.
			if(jsonObject.has("impr_url")) {
				isExposures = true;
				// The listener is notified before the impression report is sent.
				if ( eventListener != null) {
					eventListener.onAdExposure(new MIGUAdError(71012));
				}
				Log.i(TAG, "曝光成功");
				TrackingReporter.report(null,jsonObject.optJSONArray("impr_url"));
			} else {
				if ( eventListener != null) {
					eventListener.onAdExposure(new MIGUAdError(71013));
				}
			}
		} else {
			Log.i(TAG, "曝光失败");
			isExposures = false;
			if ( eventListener != null) {
				eventListener.onAdExposure(new MIGUAdError(71013));
			}
		}

	}

	@Override
	public void onMiddle() {
		// Each playback stage reports its own URL list when present and then forwards the stage to
		// the listener. These calls check neither isExposures nor each other, so repeated calls
		// report again.
		if(middleUrls != null){
			TrackingReporter.report(null,middleUrls);
		}
		if( eventListener != null){
			eventListener.onMiddle();
		}
    }
    
    @Override
	public void onOver() {
    	if(overUrls != null){
			TrackingReporter.report(null,overUrls);
		}
		if( eventListener != null){
			eventListener.onOver();
		}
    }
	
	@Override 
	public void onStart() {
		if(startUrls != null){
			TrackingReporter.report(null,startUrls);
		}
    	if( eventListener != null){
			eventListener.onStart();
		}
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setParameter(String key, String value) {
		if(params == null) {
			// Created lazily with the current context, so a parcelled instance should get
			// setContext before setParameter.
			params = new AdListener(context, AdConstants.AdType.NATIVE,null);
		}
		params.setParameter(key, value);
	}

	@Override
	public void setPlayProgress(int playProgress) {
		// Progress is only stored and logged; no tracking report is tied to it.
		this.playProgress = playProgress;
		Logger2.print("Ad_Android_SDK", "当前进度：" + this.playProgress);
	}

	@Override
	public void setPlayState(int playState) {
		this.playState = playState;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the JSON text and the shareable flag are written, in the order the Parcel
		// constructor reads them. Context, listener, play state and progress are lost.
		dest.writeString(jsonString);
		if (isBackUrl) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}

}
