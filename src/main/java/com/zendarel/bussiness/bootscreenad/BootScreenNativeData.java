/*
 * Wraps one image boot-screen ad item's JSON, exposes its display fields, and drives exposure and
 * click handling. Either constructor fills the fields through parseData, and most getters re-read
 * the JSON on each call. onExposured reports the impression URLs once, and a click reports
 * click_url only after that has succeeded. onClicked then opens a browser, starts a download or
 * launches a deep link. When the shareable parameter is set, it instead hands the click data to
 * the listener from onEventListener, which must be called before any download ad is clicked.
 */
package com.zendarel.bussiness.bootscreenad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.zendarel.MIGUAdDataEvent;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemEventListener;
import com.zendarel.MIGUBootScreenAdDataItemRef;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Desc：开机屏数据接口的具体实现</p>
 */
public class BootScreenNativeData extends MIGUBootScreenAdDataItemRef implements Parcelable, MIGUAdDataEvent, AdEventHandler {

	public static final Creator<BootScreenNativeData> CREATOR = new BootScreenNativeDataCreator();

	private String TAG = "BootScreenData";
	
	private JSONObject mJsonObject;
	private Context mContext;
	
	/**
	 * Set only after a successful impression report; it stops repeat impression reports and gates
	 * click_url reporting.
	 */
	private boolean isExposures = false;

	private AdClickData mClickReturnData = null;

    protected AdListener mParams;
    protected String mClassName = null;
	protected Bundle mActivityBundle = null;
	
	private String adtype = null;
    private String icon = null;
    private String title = null;
    private String sub_title = null;
    private String deeplink  = null;
    private String deeplink_download = null;
    private String landing_url = null;
    private String duration = null;
	
    private View adView = null;
    /**
     * True when the shareable parameter is "true"; redirect and deeplink clicks then go to the
     * listener instead of being opened here.
     */
    private boolean isBackUrl = false;
    private boolean isDownLoading = false;
    
    MIGUAdItemEventListener mEventListener;
    
    /** 安装进度接口 */
	private AdClickListenerHolder mInstallPrecent;

	/**
	 * Reads the JSON text, class name, activity bundle and shareable flag, the order writeToParcel
	 * writes its own fields. mContext and mParams are not parcelled and stay null until setContext
	 * or setParameter sets them.
	 */
	public BootScreenNativeData( Parcel parcel) {
		String imagePath = parcel.readString();
		mClassName = parcel.readString();
		mActivityBundle = parcel.readBundle();
		if (parcel.readInt() == 1) {
			isBackUrl = true;
		} else {
			isBackUrl = false;
		}
    	try {
    		mJsonObject = new JSONObject(imagePath);
    		parseData(mJsonObject);
    	}catch (JSONException e) {
    		e.printStackTrace();
    	}
	}
	
	public BootScreenNativeData(JSONObject jsonObject, Context context, AdListener params,String className, Bundle bundle) {
		mJsonObject = jsonObject;
		mContext = context;
		mParams = params;
		parseData(mJsonObject);
		mClassName = className;
		mActivityBundle = bundle;
		// Boolean.valueOf yields true only for "true" in any letter case, so a missing parameter
		// means false; mParams must be non-null here.
		isBackUrl = Boolean.valueOf(mParams.getParameter("shareable"));
	}
	
	private void parseData(JSONObject jsonObjct) {
		landing_url  = jsonObjct.optString("landing_url");
        adtype   = jsonObjct.optString("adtype");
        icon = jsonObjct.optString("icon");
        title = jsonObjct.optString("title");
        sub_title = jsonObjct.optString("sub_title");
        deeplink = jsonObjct.optString("deep_link");
        deeplink_download = jsonObjct.optString("deep_link_download");
        duration = jsonObjct.optString("duration");
        
        mClickReturnData = new AdClickData();
		mClickReturnData.setIcon(icon);
		mClickReturnData.setLandingUrl(landing_url);
		mClickReturnData.setSubTitle(sub_title);
		mClickReturnData.setTitle(title);
		mClickReturnData.setDeeplink(deeplink);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getAdMark() {
		// With admarkflag "2" the path form is preferred, but without admarkpath it falls back to
		// admark; e.g. flag "2" with only admark set returns admark.
		if (getAdMarkFlag().equals("2") && mJsonObject.has("admarkpath")) {
			return mJsonObject.optString("admarkpath");
		} else if (mJsonObject.has("admark")) {
			return mJsonObject.optString("admark");
		}
		return null;
	}

	@Override
	public String getAdMarkFlag() {
		// A missing flag reads as "0", so getAdMark uses the plain admark key.
		if (mJsonObject.has("admarkflag")) {
			return mJsonObject.optString("admarkflag");
		} else {
			return "0";
		}
	}

	@Override
	public String getAdOwner() {
		if (getAdOwnerFlag().equals("2") && mJsonObject.has("adownerpath")) {
			return mJsonObject.optString("adownerpath");
		} else if (mJsonObject.has("adowner")) {
			return mJsonObject.optString("adowner");
		}
		return null;
	}

	@Override
	public String getAdOwnerFlag() {
		if (mJsonObject.has("adownerflag")) {
			return mJsonObject.optString("adownerflag");
		} else {
			return "0";
		}
	}

	@Override
	public String getAdType() {
		if (mJsonObject.has("adtype")) {
			return mJsonObject.optString("adtype");
		}
		return null;
	}

	@Override
	public String getDuration() {
		return this.duration;
	}

	@Override
	public String getIcon() {
		if (mJsonObject.has("icon")) {
			return mJsonObject.optString("icon");
		}
		return null;
	}

	@Override
	public String getImage() {
		// Returns the local cached file path for the image URL when FileCacheUtil has one, else
		// the remote value itself.
		if (mJsonObject.has("image")) {
			String image = mJsonObject.optString("image");
			String imagePath = FileCacheUtil.getFilePath(mContext, image);
            if (!TextUtils.isEmpty(imagePath)) {
                return imagePath;
            }
            return image;
		}
		return null;
	}

	@Override
	public String getSubTitle() {
		if (mJsonObject.has("sub_title")) {
			return mJsonObject.optString("sub_title");
		}
		return null;
	}

	@Override
	public String getTitle() {
		if (mJsonObject.has("title")) {
			return mJsonObject.optString("title");
		}
		return null;
	}

	@Override
	public void onClick(View view) {
		onClicked();
	}
	
	private void onClicked() {
		// Click tracking is sent only after a successful exposure, so a click on an ad never
		// reported as shown sends no click_url.
		if( isExposures && mJsonObject.has("click_url")){
			TrackingReporter.report(null,mJsonObject.optJSONArray("click_url"));
			Logger2.log(TAG, "点击上报");
		}
		
		// The branches are tried in order. Redirect and deeplink open here only when isBackUrl is
		// false, while download runs even with isBackUrl set because it is checked before the
		// isBackUrl branch.
		if ("redirect".equalsIgnoreCase(adtype) && !isBackUrl) {
			BrowserLauncher.openInBrowser(mContext, null, landing_url, mParams, null,mClassName,mActivityBundle,getTitle(),getSubTitle());
		} else if ("download".equalsIgnoreCase(adtype)) {
			// download_alert is passed on as the useDownloadManager flag, and mContext must be an
			// Activity for the cast below.
			boolean useDownloadManager = Boolean.parseBoolean(mParams.getParameter("download_alert"));
			if (mInstallPrecent != null) {
				AdDownloadManager instance = AdDownloadManager.getInstance();
				instance.setProgressListener(mInstallPrecent);
    			instance.openAdUrl((Activity)mContext, landing_url, useDownloadManager);
			} else {
				// Reached when onEventListener has not been called, since that call creates the
				// install-progress holder.
				throw new NullPointerException("请调用onEventListener方法，并赋非空值！");
			}
    	}  else if ("deeplink".equalsIgnoreCase(adtype) && !isBackUrl) {
    		Intent intent = new Intent("android.intent.action.VIEW",  Uri.parse(deeplink));
    		
    		// A non-HTTP deep link that an installed activity can handle is launched directly.
    		// Otherwise a valid landing_url opens in the browser, and if neither applies nothing
    		// opens.
    		if (UrlUtils.isNotHttpUrl(deeplink) && UrlUtils.canResolveIntent(mContext, intent)) {
    			mContext.startActivity(intent);
			} else if (!TextUtils.isEmpty(landing_url)) {
				if (URLUtil.isValidUrl(landing_url)) {
					BrowserLauncher.openInBrowser(mContext, null, landing_url, mParams, null,mClassName,mActivityBundle,getTitle(),getSubTitle());	
				}
			}
    	} else if (isBackUrl) {
			// This check is case-sensitive, unlike the branches above. For example, adtype
			// "Redirect" with isBackUrl falls through to onAdClick(adtype, null), and so does a
			// deeplink without landing_url.
			if (("redirect".equals(adtype) || ("deeplink".equals(adtype) && !TextUtils.isEmpty(landing_url))) && mEventListener != null) {
				mEventListener.onAdClick(adtype,mClickReturnData);
				return ;
			}
		}
		// Every path that neither returned nor threw above ends here, notifying the listener with
		// null click data.
		if (mEventListener != null) {
			mEventListener.onAdClick(adtype,null);
		}
	}

	@Override
	public void onEventListener(MIGUAdItemEventListener eventListener) {
		this.mEventListener = eventListener;
		// Also creates the install-progress holder that download clicks require.
		mInstallPrecent = new NativeInstallProgress(this);
	}

	@Override
	public void onExposured(View view) {
		if(isExposures) {
			return;
		}

		// Any of these conditions fails the exposure and reports 71013 to the listener.
		// isExposures stays false, so a later call can try again.
		if (view == null || AndroidUtils.isAppBackground(mContext)
				|| AndroidUtils.isKeyguardLocked(mContext) || view.getVisibility() != View.VISIBLE || !AndroidUtils.isViewInVisibleArea(mContext, view)) {
			Log.i(TAG, "曝光失败");
			Logger2.log(TAG, "isAppBackground:"+AndroidUtils.isAppBackground(mContext));
			Logger2.log(TAG, "isSreenLocked:"+AndroidUtils.isKeyguardLocked(mContext));
			Logger2.log(TAG, "VISIBLE:"+(view != null && view.getVisibility()==View.VISIBLE));
			Logger2.log(TAG, "isInScreen:"+(view != null && AndroidUtils.isViewInVisibleArea(mContext, view)));
			isExposures = false;
			if ( mEventListener != null) {
				mEventListener.onAdExposure(new MIGUAdError(71013));
			}
			return;
		}
		
		// Without impr_url nothing is reported, the listener hears nothing and isExposures stays
		// false.
		if(mJsonObject.has("impr_url")) {
			isExposures = true;
			Log.i(TAG, "曝光成功");
			TrackingReporter.report(null,mJsonObject.optJSONArray("impr_url"));
			if ( mEventListener != null) {
				mEventListener.onAdExposure(new MIGUAdError(71012));
			}
		}
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}

	@Override
	public void setParameter(String key, String value) {
		if(mParams==null) {
			// Created lazily with whatever mContext holds at this moment, so a parcelled instance
			// should get setContext first.
			mParams = new AdListener(mContext, AdConstants.AdType.NATIVE,null);
		}
		mParams.setParameter(key,value);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest,flags);
		// These four values must stay in the order the Parcel constructor reads them.
		dest.writeString(mJsonObject.toString());
		dest.writeString(mClassName);
		dest.writeBundle(mActivityBundle);
		if (isBackUrl) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}
}
