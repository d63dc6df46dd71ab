/*
 * Fetches one native ad and its image. Each fetch is bounded by a caller-given timeout in seconds
 * and hands its result to a Callback, with null meaning failure or timeout. getMiguAd runs the SDK
 * request on a new thread inside a TimeoutRunner. The SDK listener marks the runner completed and
 * drops its result if the timeout already fired, because onTimeout has then delivered null.
 * loadAdImage uses the same pattern for an ImageLoader request, and addPhoneAndGEO attaches the
 * login phone and device location to the ad request before it loads.
 */
package com.milelio.shanpao.ui.first;

import android.graphics.Bitmap;
import android.view.View;

import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.TimeoutRunner;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAd;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiguAdUtils {

    static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    static final String AD_UNIT_ID_TEST = "YOUR_TEST_AD_UNIT_ID";

    /**
     * timeoutInSecond is converted to milliseconds for TimeoutRunner, so 5 becomes 5000. The
     * callback receives the first ad or null.
     */
    static public void getMiguAd(int timeoutInSecond, final Callback<MIGUNativeDefaultImgDataRef> callback) {

        new TimeoutRunner(){
            @Override
            protected void actualRun() {
                // The request always uses AD_UNIT_ID.
                final String unitId = AD_UNIT_ID;
                // The runner is captured so the SDK listener can mark completion and check for a
                // timeout.
                final TimeoutRunner runner = this;

                new Thread(){
                    @Override
                    public void run() {
                        doGetMiguAd(runner, unitId, callback);
                    }
                }.start();
            }

            @Override
            protected void onTimeout() {
                callback.callback(null);
            }
        }.run(timeoutInSecond * 1000);

    }

    private static void doGetMiguAd(final TimeoutRunner timeoutRunner, final String unitId, final Callback<MIGUNativeDefaultImgDataRef> callback) {

        MIGUNativeAd mMIGUNativeAd = new MIGUNativeAd(ShanPaoApplication.getInstance(), unitId, new MIGUNativeAdListener() {

            @Override
            public void onAdLoaded(List<MIGUNativeAdDataRef> list) {
                // Completion is marked before the timeout check. If onTimeout already sent null,
                // this result is dropped so the callback is not called a second time.
                timeoutRunner.setRunCompleted();

                if(timeoutRunner.isTimeout()) {
                    return;
                }

                // A null or empty list throws inside the try, which leaves ref null, so the
                // callback gets null.
                MIGUNativeAdDataRef ref = null;
                try {
                    ref = list.get(0);
                } catch (Exception e) {
                    SLog.e(e);
                }
                final MIGUNativeDefaultImgDataRef finalRef = (MIGUNativeDefaultImgDataRef) ref;

                // Results are delivered on the UI thread even though the request was started on a
                // worker thread.
                SPExecutor.get().runOnUiThread(() -> {
                    callback.callback(finalRef);
                });
            }

            @Override
            public void onAdFailed(MIGUAdError miguAdError) {
                timeoutRunner.setRunCompleted();

                if(timeoutRunner.isTimeout()) {
                    return;
                }

                SPExecutor.get().runOnUiThread(() -> {
                    callback.callback(null);
                });
            }
        });

        // Parameters are set before loadAd so that the request carries them.
        addPhoneAndGEO(mMIGUNativeAd);
        mMIGUNativeAd.setParameter("shareable", "true");
        // This 3000 ms SDK limit is separate from the TimeoutRunner limit set by the caller.
        mMIGUNativeAd.setTimeOut(3000);//对咪广也做一个超时
        mMIGUNativeAd.loadAd(1);
    }

    public static void loadAdImage(final String imageUrl, int timeoutInSecond, final Callback<Bitmap> callback) {
        new TimeoutRunner(){
            @Override
            protected void actualRun() {
                // With disk caching, a repeated request for the same URL can be served from the
                // cache.
                DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .build();
                ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                imageLoader.loadImage(imageUrl, displayOption, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        // Uses the same completion-then-timeout check as the ad request, so a
                        // bitmap that arrives after onTimeout is discarded.
                        setRunCompleted();
                        if(isTimeout()) {
                            return;
                        }
                        callback.callback(bitmap);
                    }

                    @Override
                    public void onLoadingFailed(String imageUrl, View view, FailReason result) {
                        setRunCompleted();
                        if(isTimeout()) {
                            return;
                        }
                        callback.callback(null);
                    }

                });
            }

            @Override
            protected void onTimeout() {
                callback.callback(null);
            }
        }.run(timeoutInSecond * 1000);

    }

    /**
     * The ext parameter is a JSON object holding only pnumber, and it is set only when a login
     * phone is known. geo is added as "longitude,latitude", for example "116.40,39.90", and only
     * for a valid location.
     */
    public static void addPhoneAndGEO(MIGUNativeAd mMIGUNativeAd) {
        JSONObject json = new JSONObject();
        try {
            String loginPhone = AuthInfoManager.getLoginPhoneNum();
            if(loginPhone != null) {
                json.put("pnumber", loginPhone);
                mMIGUNativeAd.setParameter("ext", json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RichLocation richLocation = RichLocationManager.get().getRichLocation();
        if (richLocation != null) {
            if (richLocation.isValid()) {
                mMIGUNativeAd.setParameter("geo",
                        richLocation.longitude + "," + richLocation.latitude);
            }
        }

    }

}
