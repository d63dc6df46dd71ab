/*
 * Shows a reward banner image inside a rounded, elevated card. The card stays hidden until
 * showBanner's image load succeeds. The image is then sized to the screen width minus the
 * horizontal padding, with its height taken from the bitmap's aspect ratio.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SPImageLoader;

public class RouteRewardBannerLayout extends FrameLayout {

    ImageView imageView;

    public RouteRewardBannerLayout(@NonNull Context context) {
        super(context);
        CardView bannerCv = new CardView(context);
        bannerCv.setCardElevation(DimensionUtils.getPixelFromDp(3));
        bannerCv.setRadius(DimensionUtils.getPixelFromDp(6));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerCv.addView(imageView, -1, -2);
        addView(bannerCv, -1, -2);
        // Hidden from construction on. Only a successful load in showBanner makes it visible, so a
        // failed or never-made load shows no empty card.
        setVisibility(GONE);

        int pd = DimensionUtils.getPixelFromDp(12);
        int pd2 = DimensionUtils.getPixelFromDp(10);
        setPadding(pd, pd2, pd, pd2);
        setBackgroundResource(R.color.skin_content_foreground);
    }

    public void showBanner(String url) {
        SPImageLoader.loadBitmap(url, null, new SPImageLoader.Callback() {
            @Override
            protected void onSuccess(@NonNull Bitmap bitmap) {
                setVisibility(VISIBLE);
                // The 24dp subtracted matches the 12dp left and right padding. Example: a 1080px
                // screen at density 3 gives 1080 − 72 = 1008px wide, and a 600×200 bitmap gets 200
                // × 1008 / 600 = 336px high. Multiplying before dividing keeps integer precision.
                int showWidth = DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(24);
                int showHeight = bitmap.getHeight() * showWidth / bitmap.getWidth();
                imageView.getLayoutParams().width = showWidth;
                imageView.getLayoutParams().height = showHeight;
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
