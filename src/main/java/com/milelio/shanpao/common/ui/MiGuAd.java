package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdListener;
import com.zendarel.MIGUBannerAd;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.view.BannerAdView;

/**
 * The ad SDK's banner in a container: the banner view is put in the container and loaded; the
 * container is hidden when the ad server answers with no ad or the banner is closed.
 */
public class MiGuAd {

    static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

    public void createBannerAd(Context context, ViewGroup container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        MIGUBannerAd bannerAd = MIGUBannerAd.createBannerAd(context, BANNER_AD_UNIT_ID);
        BannerAdView bannerView = bannerAd == null ? null : bannerAd.bannerView.get();
        if (bannerView == null) {
            container.setVisibility(View.GONE);
            return;
        }
        // The container holds the banner view, which the SDK's banner only references weakly.
        container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        bannerAd.loadAd(new MIGUAdListener() {
            @Override
            public void onAdReceive() {
                bannerAd.showAd();
            }

            @Override
            public void onAdFailed(MIGUAdError miguAdError) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick(String adType, MIGUClickReturnDataRef clickReturnDataRef) {
            }

            @Override
            public void onAdClose() {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
    }
}
