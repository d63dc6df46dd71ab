/*
 * Wraps one native image ad delivered as a JSON object. Both constructors keep the raw JSON and
 * run parseNativeJsonData, which copies the display fields and the tracking-URL arrays into
 * fields; only the JSON text and the isBackUrl flag travel through a Parcel. The host registers a
 * listener with onEventListener and reports visibility with onExposured, while onClick and
 * onDownload only attach a NativeImgTouchListener to the view. The touch coordinates come back
 * through the four-int onClicked and onDownloaded, which do nothing until an exposure has
 * succeeded. From there, when any tracking array carries a GDT tag, the work goes through
 * onTouchDownGDT and clickGDTAd; otherwise click tracking is reported and the action is chosen by
 * adtype in handleLandingUrl.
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

import com.zendarel.MIGUAdDataRef;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemEventListener;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.core.AdClickData;
import com.zendarel.core.AdListener;
import com.zendarel.bussiness.AdConstants;
import com.zendarel.utils.AndroidUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.TrackingReporter;
import com.zendarel.utils.UrlUtils;
import com.zendarel.utils.adcontrol.AdClickListenerHolder;
import com.zendarel.utils.adcontrol.AdDownloadManager;
import com.zendarel.utils.adcontrol.ClickReporter;
import com.zendarel.utils.browser.BrowserLauncher;
import com.zendarel.utils.gdt.GdtUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeImgData implements Parcelable, MIGUAdDataRef, MIGUNativeAdDataRef, NativeImgDataEvent {

	public static final Parcelable.Creator<NativeImgData> CREATOR = new NativeImgDataCreator();

	private String TAG = "NativeData";

	/**
	 * mJsonObj is the parsed ad and mJsonStr is the same JSON as text, which is all that
	 * writeToParcel keeps; an unparcelled copy has no context or AdListener until setContext or
	 * setParameter supplies one.
	 */
	private JSONObject mJsonObj;
	private String mJsonStr;
	private Context mContext;

	/**
	 * Created only by onEventListener; both download paths throw NullPointerException while this
	 * is still null.
	 */
	private AdClickListenerHolder mInstallPrecent;

	/**
	 * Set to true only after a successful impression report, which blocks a second exposure report
	 * and gates the click callbacks and click tracking.
	 */
	boolean isExposures = false;

	/**
	 * -999 means no touch has been recorded; these four values are sent as JSON inside GDT click
	 * URLs.
	 */
	int down_x = -999;
	int down_y = -999;
	int up_x = -999;
	int up_y = -999;

	private String adtype = null;
	/**
	 * 素材展示样式
	 */
	private int material_style;

	/**
	 * 图标地址
	 */
	private String icon = null;

	/**
	 * 标题
	 */
	private String title = null;

	/**
	 * 副标题
	 */
	private String sub_title = null;

	/**
	 * 视频时长
	 */
	private String duration = null;

	/**
	 * deeplink地址
	 */
	private String deeplink = null;

	private String landing_url = null;

	private String dial_number = null;

	/**
	 * A snapshot of the display fields that is handed to the listener in place of opening the ad
	 * when isBackUrl is set.
	 */
	private AdClickData mClickReturnData = null;

	MIGUAdItemEventListener eventListener = null;

	/**
	 * 素材类型
	 */
	protected String mime = null;

	/**
	 * 返回的图片列表
	 */
	protected JSONArray images = null;
	protected String image = null;

	/**
	 * Each array is null when its key is missing, because optJSONArray returns null for an absent
	 * key.
	 */
	private JSONArray impr_url;
	private JSONArray click_url;

	private JSONArray inst_downstart_url;
	private JSONArray inst_downsucc_url;
	private JSONArray inst_installstart_url;
	private JSONArray inst_installsucc_url;

	/**
	 * Set by onDownload and onDownloaded and never cleared in this class.
	 */
	boolean isDownLoading = false;

	protected AdListener mParams;

	private View adView = null;

	/**
	 * Comes from the "shareable" parameter; when true, redirect, deeplink and dialnumber clicks
	 * give mClickReturnData to the listener instead of opening anything.
	 */
	private boolean isBackUrl = false;

	/**
	 * Reads the string and then the int, in the same order that writeToParcel writes them.
	 * mContext and mParams stay null, and a parse failure leaves every parsed field at its
	 * default.
	 */
	public NativeImgData(Parcel in) {
		this.mJsonStr = in.readString();
		int backUrlTag = in.readInt();
		if(backUrlTag == 1){
			isBackUrl = true;
		} else {
			isBackUrl = false;
		}
		if (!TextUtils.isEmpty(this.mJsonStr)) {
			try {
				this.mJsonObj = new JSONObject(this.mJsonStr);
				parseNativeJsonData(this.mJsonObj);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public NativeImgData(JSONObject json, Context context, AdListener params) {
		this.mJsonObj = json;
		this.mJsonStr = json.toString();
		mContext = context;
		mParams = params;
		// mParams must be non-null here; parseBoolean gives false for null or for any value other
		// than "true" in any case.
		isBackUrl = Boolean.parseBoolean(mParams.getParameter("shareable"));
		this.parseNativeJsonData(this.mJsonObj);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mJsonStr);
		dest.writeInt(isBackUrl?1:0);
	}


	/**
	 * Must be called before any download action, because the holder created here is the progress
	 * listener that the download code requires; each call replaces the previous holder.
	 */
	@Override
	public void onEventListener(MIGUAdItemEventListener listener) {
		eventListener = listener;
		mInstallPrecent = new NativeImgInstallListener(this);
	}

	@Override
	public String getAdType() {
		// Reads the JSON directly, so a missing key gives null, whereas the adtype field would
		// hold "".
		if (this.mJsonObj.has("adtype")) {
			return this.mJsonObj.optString("adtype");
		}
		return null;
	}

	@Override
	public String getAdMark() {
		if (this.mJsonObj.has("admark")) {
			return this.mJsonObj.optString("admark");
		}
		return null;
	}

	@Override
	public String getAdMarkFlag() {
		// Defaults to "0" when the key is absent, as getAdOwnerFlag does below.
		if (this.mJsonObj.has("admarkflag")) {
			return this.mJsonObj.optString("admarkflag");
		}
		return "0";
	}

	@Override
	public String getAdOwner() {
		if (this.mJsonObj.has("adowner")) {
			return this.mJsonObj.optString("adowner");
		}
		return null;
	}

	@Override
	public String getAdOwnerFlag() {
		if (this.mJsonObj.has("adownerflag")) {
			return this.mJsonObj.optString("adownerflag");
		}
		return "0";
	}

	@Override
	public int getMaterialStyle() {
		return material_style;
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
	public String getSubTitle() {
		return sub_title;
	}


	@Override
	public String getDuration() {
		return duration;
	}
	
	private void parseMonitorData(JSONObject json) {
		if(TextUtils.isEmpty(json.toString())){
			return;
		}
        impr_url = json.optJSONArray("impr_url");
        click_url = json.optJSONArray("click_url");

        inst_downstart_url = json.optJSONArray("inst_downstart_url");//第三方上报下载开始的url数组
        inst_downsucc_url = json.optJSONArray("inst_downsucc_url");//第三方上报下载完成的url数组
        inst_installstart_url = json.optJSONArray("inst_installstart_url");//第三方上报安装开始的url数组
        inst_installsucc_url = json.optJSONArray("inst_installsucc_url");//第三方上报安装成功的url数组
	}

	/**
	 * optString returns "" for missing keys, so no string field is null after parsing;
	 * material_style falls back to 0. mClickReturnData copies the values as they stand at this
	 * point.
	 */
	private void parseNativeJsonData(JSONObject json) {
		if(json == null){
			return;
		}
		
		landing_url = json.optString("landing_url");
		adtype = json.optString("adtype");
        icon = json.optString("icon");
        title = json.optString("title");
        sub_title = json.optString("sub_title");
        deeplink = json.optString("deep_link");
        dial_number = json.optString("dial_number");
        duration = json.optString("duration");
        image = json.optString("image");
        images = json.optJSONArray("images");
        mime = json.optString("mime");

        material_style = json.optInt("material_style");
        mClickReturnData = new AdClickData();
        mClickReturnData.setIcon(icon);
        mClickReturnData.setLandingUrl(landing_url);
        mClickReturnData.setSubTitle(sub_title);
        mClickReturnData.setTitle(title);
        mClickReturnData.setDeeplink(deeplink);
		
        parseMonitorData(json);
	}

	/**
	 * Counts as an exposure only when the view is non-null, the app is in the foreground, the
	 * keyguard is unlocked, and the view is VISIBLE and inside the visible area. If those all hold
	 * but impr_url is absent, nothing is reported and the listener is not called.
	 */
	@Override
	public void onExposured(View adView) {
		if(isExposures){
			return;
		}
		if (adView != null && !AndroidUtils.isAppBackground(mContext) && !AndroidUtils.isKeyguardLocked(mContext)
				&& adView.getVisibility() == View.VISIBLE && AndroidUtils.isViewInVisibleArea(mContext, adView)) {
			if (mJsonObj.has("impr_url")) {
		        isExposures = true;
			Log.i(TAG, "曝光成功");
		        // GDT tags are stripped from the impression URLs before they are reported.
		        TrackingReporter.report(null, GdtUtils.stripGdtTags(mJsonObj.optJSONArray("impr_url")));
		        if(eventListener != null){
		        	eventListener.onAdExposure(new MIGUAdError(71012));
		        }
			}
			
		} else {
			Log.i(TAG, "曝光失败");
			Logger2.debug(TAG, "isAppBackground:"+AndroidUtils.isAppBackground(mContext));
			Logger2.debug(TAG, "isSreenLocked:"+AndroidUtils.isKeyguardLocked(mContext));
			Logger2.debug(TAG, "VISIBLE:"+(adView != null && adView.getVisibility() == View.VISIBLE));
			Logger2.debug(TAG, "isInScreen:"+AndroidUtils.isViewInVisibleArea(mContext, adView));
			isExposures = false;
        	if(eventListener != null){
            	eventListener.onAdExposure(new MIGUAdError(71013));
        	}
		}
	}

	/**
	 * actionTag 1 marks a plain click and 2 marks a download, throughout this class.
	 */
	@Override
	public void onClick(View adview) {
		viewOnTouchListener(adview, false, 1);
	}

	@Override
	public boolean isDownLoading() {
		return isDownLoading;
	}

	@Override
	public void onDownload(View adview) {
		viewOnTouchListener(adview, true, 2);
		// The flag is raised as soon as the listener is attached, before any touch happens.
		isDownLoading = true;
	}
	
	/**
	 * A null view is ignored; otherwise any earlier touch listener on the view is replaced, and
	 * adView keeps the most recent view.
	 */
	private void viewOnTouchListener(View adview, final boolean isDownload, final int actionTag){
		if(adview != null){
			this.adView = adview;
			this.adView.setOnTouchListener(new NativeImgTouchListener(this, isDownload, actionTag));
		}
	}
	
	/**
	 * 是否为GDT广告（任一监测链接带有GDT标记）
	 */
	final boolean isGDTAd(){
		return GdtUtils.arrayHasGdtTag(impr_url) 
				|| GdtUtils.arrayHasGdtTag(click_url) 
				|| GdtUtils.arrayHasGdtTag(inst_downstart_url)
				|| GdtUtils.arrayHasGdtTag(inst_downsucc_url)
				|| GdtUtils.arrayHasGdtTag(inst_installsucc_url)
				|| GdtUtils.arrayHasGdtTag(inst_installstart_url);
	}
	
	@Override
	public void onDownloaded(int downx, int downy, int upx, int upy, View view) {
		// Ignored until an exposure has succeeded; the stored coordinates are used only by the GDT
		// path.
		if(view != null && isExposures){
			this.down_x = downx;
			this.down_y = downy;
			this.up_x = upx;
			this.up_y = upy;
			if(isGDTAd()){
				onTouchDownGDT(true,2);
			} else {
				onClicked(true, 2);
			}
			
			isDownLoading = true;
		}
	}

	@Override
	public void onCalled() {
		// Click tracking is reported even when no app can handle the tel: intent, but only after
		// an exposure; unlike the impression report, these URLs are sent without GDT stripping.
		if(!TextUtils.isEmpty(dial_number)){
			Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dial_number));
            if (UrlUtils.canResolveIntent(mContext, dialIntent)) {
                mContext.startActivity(dialIntent);
            }
            if(isExposures){
            	if(mJsonObj.has("click_url")){
                    TrackingReporter.report(null, click_url);
            	}
            }
		}
	}

	@Override
	public void onClicked(int downx, int downy, int upx, int upy, View view) {
		if(view != null && isExposures){
			this.down_x = downx;
			this.down_y = downy;
			this.up_x = upx;
			this.up_y = upy;

			if(isGDTAd()){
				onTouchDownGDT(false, 1);
			} else {
				onClicked(false,1);
			}
		}
	}
	
	/**
	 * Plain clicks on download ads are dropped. Each tagged click URL gets its tag stripped and
	 * the coordinates appended, for example down 10,20 and up 12,22 give "&s=" plus a JSON object
	 * holding down_x 10, down_y 20, up_x 12 and up_y 22. That result goes to clickGDTAd, so two
	 * tagged URLs trigger two clickGDTAd calls, while untagged URLs are only reported.
	 */
	final void onTouchDownGDT(final boolean isDownload, final int actionTag){
		if("download".equalsIgnoreCase(adtype) && actionTag == 1){
			return;
		}
		if(click_url!=null){
			try{
				int mLength = click_url.length();
				for(int i=0;i<mLength;i++){
					String url = click_url.getString(i);
					if(GdtUtils.hasGdtTag(url)){
						JSONObject json = new JSONObject();
				        json.put("down_x", down_x);
				        json.put("down_y", down_y);
				        json.put("up_x", up_x);
				        json.put("up_y", up_y);
						String clickUrl = GdtUtils.stripGdtTag(url)+"&s="+json.toString();
						clickGDTAd(mJsonObj.optString("adtype"), clickUrl, isDownload, actionTag);
					} else{
				        TrackingReporter.report(url, null);
					}
				}
			}catch(JSONException e){
				
			}
		}
	}
	
	/**
	 * Reports click tracking, when an exposure has happened, and then performs the landing action.
	 */
	final void onClicked(final boolean isDownload, final int actionTag){
		if("download".equalsIgnoreCase(adtype) && actionTag == 1){
			return;
		}
		if(isExposures){
			if(mJsonObj.has("click_url")){
		        TrackingReporter.report(null, mJsonObj.optJSONArray("click_url"));
		        Logger2.info("Ad_Android_SDK", "点击上报成功");
			}
		}

		handleLandingUrl(isDownload);
	}
	
	/**
	 * Chooses a single action by adtype. The download branch runs only for a download action with
	 * a valid URL that is not about:blank. Each path that does not return early ends by calling
	 * onAdClick with null data, including after the browser opens.
	 */
	private void handleLandingUrl(boolean isDownload){
		if ("redirect".equalsIgnoreCase(adtype) && !isBackUrl && URLUtil.isValidUrl(landing_url)
				&& !landing_url.equals("about:blank")) {
			BrowserLauncher.openInBrowser(mContext, null, landing_url, mParams, null, null, null, getTitle(), getSubTitle());
		} else if (isDownload && "download".equalsIgnoreCase(adtype)) {
			if (URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank")) {
				// A "download_alert" value of "true" asks the download manager to show its dialog.
				boolean showDialog = Boolean.parseBoolean(mParams.getParameter("download_alert"));
				if(mInstallPrecent == null){
					throw new NullPointerException("请调用onEventListener方法，并赋非空值！");
				}
				AdDownloadManager downloadManager = AdDownloadManager.getInstance();
		        downloadManager.setProgressListener(mInstallPrecent);
		        // The cast requires mContext to be an Activity.
		        downloadManager.openAdUrl((Activity)mContext, landing_url, showDialog);
				
			}
		} else if ("dialnumber".equals(adtype) && !isBackUrl){
			BrowserLauncher.openInBrowserWithDial(mContext, null, landing_url, mParams, null, null, null, getTitle(), getSubTitle(), dial_number);
		} else if ("deeplink".equalsIgnoreCase(adtype) && !isBackUrl){
			final Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
	        // Launches a deeplink only when it is not an http URL and some app resolves it;
	        // otherwise it opens landing_url in the browser when that is non-empty.
	        if (UrlUtils.isNotHttpUrl(deeplink) && UrlUtils.canResolveIntent(mContext, deeplinkIntent)) {
	            mContext.startActivity(deeplinkIntent);
	        }else if(!TextUtils.isEmpty(landing_url)){
	        	BrowserLauncher.openInBrowser(mContext, null, landing_url, mParams, null, null, null, getTitle(), getSubTitle());
	        }
		} else if(isBackUrl
				&&("redirect".equals(adtype) || ("deeplink".equals(adtype) && !TextUtils.isEmpty(landing_url)) || "dialnumber".equals(adtype))){
			if(eventListener != null){
				eventListener.onAdClick(adtype, mClickReturnData);
				// The return keeps the trailing onAdClick(adtype, null) from firing a second
				// notification.
				return;
			}
		}

		if(eventListener != null){
			eventListener.onAdClick(adtype, null);
		}
	}
	
	/**
	 * adType is read from the JSON. With isBackUrl set, a redirect overwrites the landing URL in
	 * mClickReturnData with the GDT click URL, and that change lasts for every later click.
	 * Unknown types and an empty click_url only log an error and notify the listener.
	 */
	private void clickGDTAd(String adType, String landingPageUrl, boolean isDownload, int status){
		Logger2.log(mContext, "click GDT ad", 2);
		if (!TextUtils.isEmpty(adType) 
				&& click_url != null
				&& click_url.length()>0) {
			AdListener params = mParams;
			if ("installation".equalsIgnoreCase(adType) && isDownload) {
				gdtDownload(landingPageUrl, params);
				if(eventListener != null){
					eventListener.onAdClick(adType, null);
				}
			} else if ("redirect".equalsIgnoreCase(adType)) {
				if(isBackUrl){
					if(eventListener != null){
						mClickReturnData.setLandingUrl(landingPageUrl);
						eventListener.onAdClick(adType, mClickReturnData);
					}
					return;
				}else{
					BrowserLauncher.openInBrowser(mContext, null, landingPageUrl, mParams, null, null, null, getTitle(), getSubTitle());
					if(eventListener != null){
						eventListener.onAdClick(adType, null);
					}
					return;
				}
			} else if("download".equalsIgnoreCase(adType) && isDownload){
				gdtDownload(landingPageUrl, params);
				if(eventListener != null){
					eventListener.onAdClick(adType, null);
				}
			} else {
				Logger2.error("Ad_Android_SDK", "Invalid adtype of platform 12!");
				if(eventListener != null){
					eventListener.onAdClick(adType, null);
				}
				return;
			}
			Logger2.log(mContext, "GDT installation -- startRequest", 2);
		} else {
			if(eventListener != null){
				eventListener.onAdClick(adType, null);
			}
			Logger2.error("Ad_Android_SDK", "Invalid click url of platform 12 ");
		}
	}
	
	/**
	 * Builds a new ClickReporter on each call, gives it the four install-tracking arrays and the
	 * progress holder, and starts the request on the GDT click URL.
	 */
	private void gdtDownload(String landingPageUrl, AdListener params){
		if(mInstallPrecent == null){
			throw new NullPointerException("请调用onEventListener方法，并赋值！");
		}
		installRequest = new ClickReporter(mContext);
		installRequest.setAdListener(params);
		installRequest.setClickCallback(mInstallPrecent);
		installRequest.setDownloadStartUrls(inst_downstart_url);
		installRequest.setDownloadSuccessUrls(inst_downsucc_url);
		installRequest.setInstallSuccessUrls(inst_installsucc_url);
		installRequest.setInstallStartUrls(inst_installstart_url);
		installRequest.requestClick(landingPageUrl);
	}
	
	ClickReporter installRequest;

	/**
	 * Creates a native AdListener lazily, which is what an unparcelled copy needs before its first
	 * parameter.
	 */
	public void setParameter(String key, String value) {
		if (mParams == null ) {
			mParams = new AdListener(mContext, AdConstants.AdType.NATIVE, null);
		}
		mParams.setParameter(key, value);
	}
	
	public void setContext(Context context){
		mContext = context;
	}

}
