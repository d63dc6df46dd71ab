/*
 * Supplies and binds the image view for one banner slide. createView builds a center-cropped
 * ImageView wired to one click listener, and updateUI stores the banner and loads its icon into
 * that view with Glide. A click reads the holder from the view's tag, opens the banner URL through
 * UriParser and sends an event through the statistics monitor. The holder keeps one ImageView and
 * one banner at a time, and updateUI needs createView to have run first, since it loads into that
 * ImageView.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.ads.AdsViewHolder;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.ui.activity.UriParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 顶部轮播图 跳转等事件
 */
public class DietAdsViewHolder implements AdsViewHolder<ShanPaoBanner> {

    private Activity activity;

    public DietAdsViewHolder(Activity activity) {
        this.activity = activity;
    }

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(click);
        return imageView;
    }


    private ShanPaoBanner data;

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold a DietAdsViewHolder; a missing tag or one of
            // another type makes this cast or the field read throw.
            DietAdsViewHolder holder = (DietAdsViewHolder) v.getTag();
            data = holder.data;
            // The banner opens and the analytics event is sent only when the banner has a URL,
            // and that URL goes under "show_url".
            if (data.getUrl() != null) {
                UriParser.parseUri(activity, Uri.parse(data.getUrl()));
                Map<String, String> map = new HashMap<>();
                map.put("show_url", data.getUrl());
                MiguMonitor.onEvent("4030014", map);
            }
        }
    };

    @Override
    public void updateUI(Context context, int position, ShanPaoBanner data) {
        this.data = data;
        // Caches the original source image on disk and shows the same default drawable both while
        // loading and on error.
        Glide.with(context)
                .load(data.getIcon_url())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.default_item2_1)
                .placeholder(R.drawable.default_item2_1)
                .into(imageView);
    }
}
