package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.common.ui.ads.AdsViewHolder;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.first.MiguAdUtils;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAd;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.bussiness.nativead.NativeImgData;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's banner loader: it asks the ad SDK's native ads for the given ad unit (MIGUNativeAd),
 * shows the answered ads in an AdsBanner and hands the answer to the callback when the ad server
 * answers: loadSuccess with the ads, or loadError (e.g. 70204, no ad).
 */
public class MiGuSDK_Ad {

    /** Results and events of the ad banner. */
    public interface CallBack {
        void loadSuccess(List<MIGUNativeAdDataRef> list, String json);

        void loadError(MIGUAdError error);

        void clicked(MIGUNativeAdDataRef banner);

        void isClicked();

        boolean isInterrupteUrl(String url);
    }

    private static final int AD_COUNT = 5;
    private static final long TURNING_TIME_MS = 4000;

    private AdsBanner mAdsBanner;
    private CallBack mCallBack;

    public View getView(Context context) {
        mAdsBanner = new AdsBanner(context);
        setView();
        return mAdsBanner;
    }

    public View getView(Context context, boolean resetHeight, boolean isHome) {
        mAdsBanner = new AdsBanner(context, resetHeight, isHome);
        setView();
        return mAdsBanner;
    }

    private void setView() {
        mAdsBanner.setSelected(R.drawable.ads_point_orange)
                .setUnSelected(R.drawable.ads_point_hui)
                .setCreator(BannerHolder::new);
        // The pager binds its neighbouring pages off screen: a page's exposure counts once it has
        // scrolled in and settled (offset 0).
        mAdsBanner.getViewpage().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                ViewPager pager = mAdsBanner.getViewpage();
                for (int i = 0; offset == 0 && i < pager.getChildCount(); i++) {
                    BannerHolder holder = (BannerHolder) pager.getChildAt(i).getTag();
                    if (holder.position == position) {
                        holder.data.onExposured(holder.imageView);
                    }
                }
            }
        });
    }

    public AdsBanner getAdsBanner() {
        return mAdsBanner;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Sends the request; the SDK answers on the main thread, so a callback set after this call
     * still gets the answer.
     */
    public void post(String adCode, Context context) {
        MIGUNativeAd nativeAd = new MIGUNativeAd(context, adCode, new MIGUNativeAdListener() {
            @Override
            public void onAdLoaded(List<MIGUNativeAdDataRef> list) {
                List<MIGUNativeAdDataRef> ads = new ArrayList<>();
                for (MIGUNativeAdDataRef ad : list) {
                    if (ad != null) {
                        ads.add(ad);
                    }
                }
                if (mAdsBanner != null && ads.size() != 0) {
                    mAdsBanner.setData(ads);
                }
                if (mCallBack != null) {
                    mCallBack.loadSuccess(ads, null);
                }
            }

            @Override
            public void onAdFailed(MIGUAdError miguAdError) {
                if (mCallBack != null) {
                    mCallBack.loadError(miguAdError);
                }
            }
        });
        MiguAdUtils.addPhoneAndGEO(nativeAd);
        nativeAd.setParameter("shareable", "true");
        nativeAd.loadAd(AD_COUNT);
    }

    public void startTurning() {
        if (mAdsBanner != null && mAdsBanner.getData() != null && mAdsBanner.getData().size() > 1) {
            mAdsBanner.startTurning(TURNING_TIME_MS);
        }
    }

    public void stopTurning() {
        if (mAdsBanner != null) {
            mAdsBanner.stopTurning();
        }
    }

    /**
     * One ad's image; the SDK counts its exposure and its clicks, and hands a click's landing page
     * back (shareable mode), which opens in the web screen unless the callback takes the url.
     */
    class BannerHolder implements AdsViewHolder<MIGUNativeAdDataRef> {
        private ImageView imageView;
        private int position;
        private MIGUNativeAdDataRef data;

        @Override
        public View createView(Context context) {
            // A page shown without moving (built beside another tab) counts when it is drawn on screen.
            imageView = new ImageView(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    data.onExposured(this);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapCache.display(R.drawable.default_item, imageView);
            // A banner may get its height only after its pages are bound: a page laid out on screen
            // counts its exposure then.
            imageView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> data.onExposured(v));
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, MIGUNativeAdDataRef data) {
            this.position = position;
            this.data = data;
            if (data instanceof MIGUNativeDefaultImgDataRef) {
                BitmapCache.display(((MIGUNativeDefaultImgDataRef) data).getImage(), imageView);
            } else {
                BitmapCache.display(data.getIcon(), imageView);
            }
            if (data instanceof NativeImgData) {
                ((NativeImgData) data).onEventListener(new MIGUAdItemEventListener() {
                    @Override
                    public void onAdExposure(MIGUAdError miguAdError) {
                    }

                    @Override
                    public void onAdClick(String adType, MIGUClickReturnDataRef clickReturnDataRef) {
                        if (mCallBack != null) {
                            mCallBack.isClicked();
                            mCallBack.clicked(data);
                        }
                        String url = clickReturnDataRef == null ? null : clickReturnDataRef.getLandingUrl();
                        if (!TextUtils.isEmpty(url) && (mCallBack == null || !mCallBack.isInterrupteUrl(url))) {
                            Intent intent = new Intent(context, MyWebViewActivity.class);
                            intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdDownloadPrecent(int precent) {
                    }
                });
                ((NativeImgData) data).onClick(imageView);
            }
            // Counted here for a page bound on screen, else when it is laid out, scrolls in or is
            // drawn on screen; the SDK takes clicks only after it.
            imageView.post(() -> data.onExposured(imageView));
        }
    }
}
