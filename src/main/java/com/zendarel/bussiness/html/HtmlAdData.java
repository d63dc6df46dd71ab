/*
 * Wraps one parsed AdInfo for an HTML ad and turns exposure and click events into tracking
 * reports, browser or download launches, and notifications to an optional item listener.
 * onExposure records whether the impression counted, which later decides whether the untagged
 * click path reports click URLs. onClick takes one of two paths. When no URL array carries the tag
 * GdtUtils detects, handleAction acts on the ad's action; otherwise trackClickUrls rewrites each
 * tagged click URL and passes it to handleClick. The request's shareable flag keeps redirects and
 * deeplinks from being opened and hands some of them to the item listener instead.
 */
package com.zendarel.bussiness.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemEventListener;
import com.zendarel.MIGUHtmlAdDataRef;
import com.zendarel.core.AdInfo;
import com.zendarel.core.AdListener;
import com.zendarel.utils.AndroidUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.TrackingReporter;
import com.zendarel.utils.UrlUtils;
import com.zendarel.utils.adcontrol.AdDownloadManager;
import com.zendarel.utils.adcontrol.ClickReporter;
import com.zendarel.utils.browser.BrowserLauncher;
import com.zendarel.utils.gdt.GdtUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtmlAdData extends MIGUHtmlAdDataRef {
    
    private String logTag = "HtmlData";
    private AdInfo adData;
    private Context context;
    /**
     * Set by onExposure; only a counted exposure lets the untagged click path report clickUrls.
     */
    private boolean exposed = false;
    protected AdListener request;
    private boolean shareable = false;
    private String clickTarget = null;
    private MIGUAdItemEventListener itemListener = null;
    
    public HtmlAdData(AdInfo adData, Context context,
    		AdListener request) {
        this.adData = adData;
        this.context = context;
        this.request = request;
        // Boolean.valueOf is true only for "true" in any letter case, so a missing param gives
        // false.
        shareable = Boolean.valueOf(request.getParam("shareable"));
        clickTarget = adData.landingUrl;
    }
    
    @Override
    public void onExposure(){
        // An impression counts only while the app is in the foreground and the keyguard is not
        // locked; a foreground call with null impressionUrls changes nothing and notifies no one.
        if (!AndroidUtils.isAppBackground(this.context) && !AndroidUtils.isKeyguardLocked(this.context)) {
            if (this.adData.impressionUrls != null) {
            	exposed = true;
            	Log.i(logTag, "曝光成功");
                TrackingReporter.report((String) null, this.adData.impressionUrls);
                if (this.itemListener != null) {
                    this.itemListener.onAdExposure(new MIGUAdError(71012));
                }
            }
        } else {
        	Log.i(logTag, "曝光失败");
        	exposed = false;
        	if (this.itemListener != null) {
                this.itemListener.onAdExposure(new MIGUAdError(71013));
            }
        }
    }
    
    @Override
	public void setItemEventListener(MIGUAdItemEventListener listener) {
		this.itemListener = listener;
    }
    
    @Override
    public String getAdUnitId() {
        // An empty unit id is returned as null, the same as a missing one.
        if (!TextUtils.isEmpty(request.getAdUnitId())) {
            return request.getAdUnitId();
        }
        return null;
    }
    
    @Override
    public String getMa() {
        if(!TextUtils.isEmpty(adData.ma)){
            return adData.ma;
        }
        return null;
    }

	@Override
	public void onClick() {
		if (!hasAnyUrl()) { // 链接中没有 GDT 标记，由 SDK 处理点击
    		// Click URLs are reported here only after a counted exposure, but handleAction runs
    		// either way.
    		if (exposed) {
    			if (adData.clickUrls != null){
    				TrackingReporter.report((String) null, adData.clickUrls);
    			}
    		}
			
    		handleAction();
    	} else { // 有 GDT 标记时，逐个解析点击链接
    		trackClickUrls();
    	}
	}
    
    // 任一链接数组带有 GDT 标记时返回 true
    private boolean hasAnyUrl() {
    	if (!GdtUtils.arrayHasGdtTag(adData.impressionUrls) &&
    		 !GdtUtils.arrayHasGdtTag(adData.clickUrls) &&
    		 !GdtUtils.arrayHasGdtTag(adData.downloadStartUrls) &&
    		 !GdtUtils.arrayHasGdtTag(adData.downloadSuccessUrls) &&
    		 !GdtUtils.arrayHasGdtTag(adData.installSuccessUrls) &&
    		 !GdtUtils.arrayHasGdtTag(adData.installStartUrls)) {
    		return false;
    	}
    	
    	return true;
    }

    /**
     * Each tagged click URL is stripped, given an &s= JSON whose down_x, down_y, up_x and up_y are
     * all -999, stored in clickTarget and passed to handleClick; untagged URLs are reported as
     * plain tracking URLs. So two tagged URLs lead to two handleClick calls and two listener
     * notifications.
     */
    private void trackClickUrls() {
    	if (adData.clickUrls != null) {
            // A JSONException ends the loop silently, so URLs after the failing index are neither
            // reported nor handled.
            try {
                int clickUrlCount = adData.clickUrls.length();
                for (int i = 0; i < clickUrlCount; ++i) {
                    String clickUrl = adData.clickUrls.getString(i);
                    if (GdtUtils.hasGdtTag(clickUrl)) {
                    	// 去掉标记后附上点击坐标再处理
                    	JSONObject s = new JSONObject();
            			s.put("down_x", -999);
            			s.put("down_y", -999);
            			s.put("up_x", -999);
            			s.put("up_y", -999);
                        clickUrl = GdtUtils.stripGdtTag(clickUrl);
                        clickTarget = clickUrl + "&s=" + s.toString();
                        handleClick(adData.action, clickUrl + "&s=" + s.toString());
                    } else {
                    	// 普通格式
                        TrackingReporter.report(clickUrl, null);
                    }
                }
            } catch (JSONException ex) {
            }
        }
    }
    
    /**
     * clickCoords is the full rewritten click URL from trackClickUrls. Installation and download
     * both start a ClickReporter that carries the four download and install URL arrays, while
     * redirect opens the URL in the browser unless shareable. Each branch notifies the item
     * listener with a null click info, except shareable redirect, which first puts the URL into
     * clickInfo.
     */
    private void handleClick(String action, String clickCoords) {
    	Logger2.record(context, "click GDT ad", 2);
    	AdListener contextData = request;
    	JSONArray clickUrls = adData.clickUrls;
        // With no action or no click URLs, the listener still gets a click event, but nothing is
        // reported or opened.
        if (TextUtils.isEmpty(action) || clickUrls == null || clickUrls.length() <= 0) {
            if (this.itemListener != null) {
                this.itemListener.onAdClick(action, null);
            }
            Logger2.warn("Ad_Android_SDK", "Invalid click url of platform 12 ");
            return;
        }
        if ("installation".equalsIgnoreCase(action)) {
            ClickReporter clickReporter = new ClickReporter(context);
            clickReporter.setAdListener(contextData);
            clickReporter.setDownloadStartUrls(adData.downloadStartUrls);
            clickReporter.setDownloadSuccessUrls(adData.downloadSuccessUrls);
            clickReporter.setInstallSuccessUrls(adData.installSuccessUrls);
            clickReporter.setInstallStartUrls(adData.installStartUrls);
            clickReporter.requestClick(clickCoords);
            if (this.itemListener != null) {
                this.itemListener.onAdClick(action, null);
            }
            Logger2.record(context, "GDT installation -- startRequest" , 2);
        } else if ("redirect".equalsIgnoreCase(action)) {
            // When shareable, the browser is skipped; if no item listener is set, the click has no
            // visible effect.
            if (shareable) {
                if (this.itemListener != null) {
                	this.adData.clickInfo.setLandingUrl(clickCoords);
                    this.itemListener.onAdClick(action, this.adData.clickInfo);
                }
                return;
            }
            BrowserLauncher.openInBrowser(context, null, clickCoords, contextData, null, null, null, adData.imageUrl, adData.title);
            if (this.itemListener != null) {
                this.itemListener.onAdClick(action, null);
            }
        } else if ("download".equalsIgnoreCase(action)) {
            ClickReporter clickReporter = new ClickReporter(context);
            clickReporter.setAdListener(contextData);
            clickReporter.setDownloadStartUrls(adData.downloadStartUrls);
            clickReporter.setDownloadSuccessUrls(adData.downloadSuccessUrls);
            clickReporter.setInstallSuccessUrls(adData.installSuccessUrls);
            clickReporter.setInstallStartUrls(adData.installStartUrls);
            clickReporter.requestClick(clickCoords);
            if (this.itemListener != null) {
                this.itemListener.onAdClick(action, null);
            }
            Logger2.record(context, "GDT installation -- startRequest" , 2);
        } else {
            Logger2.warn("Ad_Android_SDK", "Invalid adtype of platform 12!");
            if (this.itemListener != null) {
                this.itemListener.onAdClick(action, null);
            }
        }
    }
    
	/**
	 * Same ClickReporter setup as the download branch of handleClick, but with a caller-supplied
	 * AdListener and no listener notification.
	 */
	public void startDownloadRequest(String clickCoords, AdListener contextData) {
    	ClickReporter clickReporter = new ClickReporter(context);
    	clickReporter.setAdListener(contextData);
    	clickReporter.setDownloadStartUrls(adData.downloadStartUrls);
    	clickReporter.setDownloadSuccessUrls(adData.downloadSuccessUrls);
    	clickReporter.setInstallSuccessUrls(adData.installSuccessUrls);
    	clickReporter.setInstallStartUrls(adData.installStartUrls);
    	clickReporter.requestClick(clickCoords);
	}
    
    /**
     * Ends by notifying the item listener with a null click info, unless the shareable branch
     * returns early. For example, "redirect" with shareable false opens landingUrl in the browser,
     * while "redirect" with shareable true hands clickInfo to the listener.
     */
    private void handleAction() {
    	String action = adData.action;
    	if ("redirect".equalsIgnoreCase(action) && !shareable) {
    		BrowserLauncher.openInBrowser(context, null, adData.landingUrl, request, null, null, null, adData.imageUrl, adData.title);
		} else if ("download".equalsIgnoreCase(action)) {
			boolean downloadAlert = Boolean.parseBoolean(request.getParam("download_alert"));
			// The context is cast to Activity, so a download action needs this object to be built
			// with an Activity context.
			AdDownloadManager.getInstance().openAdUrl((Activity)this.context, adData.landingUrl, downloadAlert);
		} else {
    		// Reached for deeplink when shareable and for any other action; an exact-case
    		// redirect, or a deeplink with a landing URL, is handed over with clickInfo, and
    		// anything else gets only the final notification.
    		if (!"deeplink".equalsIgnoreCase(action) || shareable) {
    			if (shareable) { // shareable 时交给开发者自行处理
    				if ("redirect".equals(action) || 
    						("deeplink".equals(action) && 
    								!TextUtils.isEmpty(adData.landingUrl))) {
    					if (this.itemListener != null) {
    						this.itemListener.onAdClick(action, this.adData.clickInfo);
    						return;
    					}
    				}
    			}
			} else {
	    		// deeplink 先尝试启动本地应用，尝试失败，尝试处理重定向链接，再尝试处理缓存 url
	    		Intent habi = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.deeplinkUrl));
	    		// The deeplink is launched only if it is not an http URL and some activity
	    		// resolves the intent; fallbackUrl is tried only when landingUrl is empty.
	    		if (UrlUtils.isNotHttpUrl(adData.deeplinkUrl) && UrlUtils.canResolveIntent(context, habi)) {
	    			context.startActivity(habi);
	    		} else {
	    			if (!TextUtils.isEmpty(adData.landingUrl)) {
	    				BrowserLauncher.openInBrowser(context, null, adData.landingUrl, request, null, null, null, adData.imageUrl, adData.title);
					} else if (!TextUtils.isEmpty(adData.fallbackUrl)
							&& URLUtil.isValidUrl(adData.fallbackUrl)) {
						boolean downloadAlert = Boolean.parseBoolean(request.getParam("download_alert"));
						AdDownloadManager.getInstance().openAdUrl((Activity)this.context, adData.fallbackUrl, downloadAlert);
					}
	    		}
    		}
    	}
    	
    	if (this.itemListener != null) {
            this.itemListener.onAdClick(action, null);
        }
    }
}
