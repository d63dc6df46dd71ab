/*
 * Holds one video ad parsed from its JSON and drives its life cycle. parseJson copies the fields
 * and the tracking URL arrays. The playback, exposure and click methods report those URLs through
 * TrackingReporter and relay each event to the registered listener, and handleClick routes the
 * user by ad type. Only the raw JSON and the shareable flag are parceled, and the Parcel
 * constructor parses that JSON again. After that, context and adRequest are unset until setContext
 * and setParameter provide them, and click handling reads both.
 */
package com.zendarel.bussiness.videoad;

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
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.AdConstants;
import com.zendarel.core.AdClickData;
import com.zendarel.core.AdListener;
import com.zendarel.utils.AndroidUtils;
import com.zendarel.utils.TrackingReporter;
import com.zendarel.utils.UrlUtils;
import com.zendarel.utils.adcontrol.AdDownloadManager;
import com.zendarel.utils.browser.BrowserLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdNativeData extends MIGUVideoAdDataRef implements Parcelable {

    protected AdListener adRequest;
    public static final Parcelable.Creator<VideoAdNativeData> CREATOR = new VideoAdNativeDataCreator();
    private final static String TAG = "VideoAdNativeData";
    private Context context;

    public String adType;
    public String videoUrl;
    public String landingUrl;
    public String duration;

    // ad extend info
    private String icon = null;
    private String title = null;
    private String subTitle = null;
    private String deepLink = null;
    private String deepLinkDownload = null;
    private AdClickData clickInfo = null;

    private MIGUVideoAdItemEventListener eventListener = null;

    private JSONObject rawJson = null;
    private boolean exposed = false;
    private boolean shareable = false;

    public JSONArray startUrls;
    public JSONArray middleUrls;
    public JSONArray overUrls;
    public JSONArray clickUrls;

    public String adMark;
    public String adMarkFlag;
    public String adOwnerFlag;
    public String adOwner;

    /**
     * Reads in the order writeToParcel writes, the raw JSON string then the shareable int, so a
     * change to one side needs the same change to the other.
     */
    public VideoAdNativeData(Parcel source) {
        String raw = source.readString();

        if (source.readInt() == 1)
            shareable = true;
        else
            shareable = false;

        // An empty or invalid JSON string leaves all parsed fields at their null defaults.
        if (!TextUtils.isEmpty(raw)) {
            try {
                rawJson = new JSONObject(raw);
                parseJson(rawJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public VideoAdNativeData(JSONObject json, Context context, AdListener request) {
        this.context = context;
        adRequest = request;
        rawJson = json;
        // Boolean.valueOf gives false unless the shareable parameter is "true" in any case;
        // request must not be null here.
        this.shareable = Boolean.valueOf(adRequest.getParameter("shareable"));
        parseJson(rawJson);
    }

    /**
     * Picks the action by adType. A redirect opens the landing page in the SDK browser, and a
     * download passes the landing URL to AdDownloadManager. A deeplink tries the app link, then
     * the landing page, then deep_link_download. Shareable redirect and deeplink ads skip those
     * branches and only report the click with clickInfo.
     */
    private void handleClick() {
        if ("redirect".equalsIgnoreCase(adType) && !shareable
                && URLUtil.isValidUrl(landingUrl)
                && !landingUrl.equals("about:blank")) {
            // 使用自带的浏览器打开
            BrowserLauncher.openInBrowser(context, null,
                    landingUrl, adRequest,
                    null, null, null, title, subTitle);
        } else if ("download".equalsIgnoreCase(adType)
                && URLUtil.isValidUrl(landingUrl)
                && !landingUrl.equals("about:blank")) {
            boolean alert = Boolean.parseBoolean(adRequest
                    .getParameter("download_alert"));
            // The cast requires context to be an Activity for download ads.
            AdDownloadManager.getInstance().openAdUrl(
                    (Activity) context, landingUrl, alert);
        } else if ("deeplink".equalsIgnoreCase(adType) && !shareable) {
            Intent deeplink = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(deepLink));
            // The deep link is started only when it is not an http URL and some activity can
            // handle it; otherwise the landing page and then deep_link_download are tried, in that
            // order.
            if (UrlUtils.isNotHttpUrl(deepLink)
                    && UrlUtils.canResolveIntent(context, deeplink)) {
                context.startActivity(deeplink);
            } else if (!TextUtils.isEmpty(landingUrl)
                    && URLUtil.isValidUrl(landingUrl)) {
                // 原生跳转不可用时打开落地页
                BrowserLauncher.openInBrowser(context, null,
                        landingUrl, adRequest, null, null, null, title, subTitle);
            } else if (!TextUtils.isEmpty(deepLinkDownload)
                    && URLUtil.isValidUrl(deepLinkDownload)) {
                boolean alert = Boolean.parseBoolean(adRequest
                        .getParameter("download_alert"));
                AdDownloadManager.getInstance().openAdUrl(
                        (Activity) context, deepLinkDownload, alert);
            }
        } else if (shareable && ("redirect".equals(adType) || "deeplink".equals(adType) && !TextUtils.isEmpty(landingUrl))) {
            if(eventListener != null) {
                eventListener.onAdClick(adType, clickInfo);
                return;
            }
        }

        // Every path that did not return above, including the ones that opened a page or a
        // download, reports the click with null click data.
        if (eventListener != null) {
            eventListener.onAdClick(adType, null);
        }

    }

    /**
     * optString returns "" for missing keys, so the string fields are never null after parsing.
     * The optJSONArray tracking lists are null when absent, which is why each event method checks
     * them.
     */
    private void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            adType = jsonObject.optString("adtype");

            videoUrl = jsonObject.optString("url");
            landingUrl = jsonObject.optString("landing_url");
            duration = jsonObject.optString("duration");

            icon = jsonObject.optString("icon");
            title = jsonObject.optString("title");
            subTitle = jsonObject.optString("sub_title");
            deepLink = jsonObject.optString("deep_link");
            deepLinkDownload = jsonObject.optString("deep_link_download");


            startUrls = jsonObject.optJSONArray("start_url");

            middleUrls = jsonObject.optJSONArray("middle_url");

            overUrls = jsonObject.optJSONArray("over_url");

            clickUrls = jsonObject.optJSONArray("click_url");

            adMark = jsonObject.optString("admark");
            adMarkFlag = jsonObject.optString("admarkflag");
            adOwnerFlag = jsonObject.optString("adownerflag");
            adOwner = jsonObject.optString("adowner");

            // This is the object that shareable redirect and deeplink clicks pass to the listener.
            clickInfo = new AdClickData();
            clickInfo.setIcon(icon);
            clickInfo.setLandingUrl(landingUrl);
            clickInfo.setSubTitle(subTitle);
            clickInfo.setTitle(title);
            clickInfo.setDeeplink(deepLink);
        }
    }

    @Override
    public int describeContents() {
        return 0;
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
    public String getDuration() {
        return duration;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void onClicked(View clickedView) {
        // 按顺序点击跳转
        if (clickUrls != null) {
            // Clicks are reported and routed only when the ad has click_url; without it a click
            // does nothing.
            TrackingReporter.report(null, clickUrls);
            handleClick();
        }
    }

    @Override
    public void onEventListener(MIGUVideoAdItemEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onExposured(View view) {
        // exposed latches after the first successful exposure, so impressions are reported once;
        // failed checks leave it false so a later call can try again.
        if(exposed) return ;

        // 检查宿主环境是否合适展示
        boolean tip = AndroidUtils.isKeyguardLocked(context) || AndroidUtils.isAppBackground(context);
        // An exposure counts only when the device is unlocked and the app is in the foreground,
        // and the view is visible, shown and inside the visible area; otherwise the listener gets
        // 71013.
        if (tip || view.getVisibility() != View.VISIBLE
                || !view.isShown()
                || !AndroidUtils.isViewInVisibleArea(context, view)) {
            Log.i(TAG,"曝光失败");
            exposed = false;
            if (eventListener != null)
                eventListener.onAdExposure(new MIGUAdError(71013));
            return;
        }
        // On success the listener receives a MIGUAdError with 71012; an ad without impr_url gets
        // 71013 and is never marked exposed.
        if (rawJson.has("impr_url")){
            exposed = true;
            if (eventListener != null)
                eventListener.onAdExposure(new MIGUAdError(71012));
            Log.i(TAG,"曝光成功");
            TrackingReporter.report(null, rawJson.optJSONArray("impr_url"));
        } else {
            if (eventListener != null)
                eventListener.onAdExposure(new MIGUAdError(71013));
        }
    }

    @Override
    public void onMiddle() {
        if (middleUrls != null)
            TrackingReporter.report(null, middleUrls);
        if (eventListener != null)
            eventListener.onMiddle();
    }

    @Override
    public void onOver() {
        if (overUrls != null)
            TrackingReporter.report(null, overUrls);
        if (eventListener != null)
            eventListener.onOver();
    }

    @Override
    public void onStart() {
        if (startUrls != null)
            TrackingReporter.report(null, startUrls);
        if (eventListener != null)
            eventListener.onStart();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setParameter(String key, String value) {
        // adRequest is null after parcel reconstruction, so the first parameter creates an
        // AdListener from the current context with a null posid.
        if(adRequest == null){
            adRequest = new AdListener(context, AdConstants.AdType.NATIVE, null);
        }
        adRequest.setParameter(key, value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawJson.toString());
        dest.writeInt(shareable?1:0);
    }

}
