/*
 * Builds a top bar with two tabs, "附近" and "热门", plus a filter icon. Clicks on any of these are
 * reported to an optional callback. The starting tab is chosen at construction from
 * UriParserHelper.isNeedJump2RouteHomeHot. Two instances can be chained so that a tab chosen in
 * one is mirrored in the other, and they share one callback.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParserHelper;

/**
 * 热门路线：附近/热门/筛选界面顶部titleBar
 */

public class IndicatorLayout extends LinearLayout implements View.OnClickListener {

    private IndicatorView left;
    private IndicatorView right;
    private IndicatorLayout chain;
    private Callback<View> callback;

    public IndicatorLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.skin_content_foreground);
        addView(createView());
        setFocusable(true);
        if (UriParserHelper.isNeedJump2RouteHomeHot()) {
            left.setIndicated(false);
            right.setIndicated(true);
        } else {
            left.setIndicated(true);
            right.setIndicated(false);
        }
    }


    @Override
    public void onClick(View v) {
        // view stays null for a tab click. So the callback gets null for either tab, and the
        // tapped view otherwise, which can only be the filter icon.
        View view = null;
        if (v == left) {
            // A tab-specific analytics event is sent before the selection changes.
            MiguMonitor.onEvent("1020038");
            left.setIndicated(true);
            right.setIndicated(false);
            // The partner is updated through setIndicated directly, not through onClick. So it
            // sends no event and no callback of its own, and the two do not call each other back.
            if (chain != null) {
                chain.left.setIndicated(true);
                chain.right.setIndicated(false);
            }
        } else if (v == right) {
            MiguMonitor.onEvent("1020039");
            left.setIndicated(false);
            right.setIndicated(true);
            if (chain != null) {
                chain.left.setIndicated(false);
                chain.right.setIndicated(true);
            }
        } else {
            view = v;
        }

        if (callback != null) {
            callback.callback(view);
        }
    }

    /**
     * This does not reach a partner that is already chained. Set the callback before setChain if
     * both should share it.
     */
    public void setCallback(Callback<View> callback) {
        this.callback = callback;
    }

    /**
     * This links both ways. a.setChain(b) sets a.chain, then sees b.chain is null and calls
     * b.setChain(a), which stops because a.chain is now set. chain must be non-null.
     */
    public void setChain(IndicatorLayout chain) {
        this.chain = chain;
        if (chain.chain == null) {
            chain.setChain(this);
        }
        if (callback != null && chain.callback == null) {
            chain.setCallback(callback);
        }
    }

    View createView() {
        RelativeLayout container = new RelativeLayout(getContext());

        left = new IndicatorView(getContext(), "附近");
        right = new IndicatorView(getContext(), "热门");

        left.setId(R.id.route_home_nearby);
        right.setId(R.id.route_home_hot);

        left.setOnClickListener(this);
        right.setOnClickListener(this);

        LinearLayout innerLayout = new LinearLayout(getContext());
        innerLayout.setOrientation(HORIZONTAL);
        innerLayout.addView(left);
        // -2 is WRAP_CONTENT. The 50 dp left margin spaces the second tab from the first.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = DimensionUtils.getPixelFromDp(50);
        innerLayout.addView(right, params);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.leftMargin = DimensionUtils.getPixelFromDp(15);
        container.addView(innerLayout, lp);

        ImageView iv = new ImageView(getContext());
        iv.setId(R.id.route_home_filter);
        iv.setImageResource(R.drawable.route_screen_icon);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The filter icon shares this listener, which is how onClick passes it on to the callback.
        iv.setOnClickListener(this);

        int iconSize = DimensionUtils.getPixelFromDp(45);
        lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(iv, lp);

        return container;
    }

    /**
     * This is true while the first tab ("附近") is selected.
     */
    boolean isIndicatedLeft() {
        return left.indicated;
    }

    private class IndicatorView extends RelativeLayout {
        private View line;
        private boolean indicated;
        private TextView tv;

        public IndicatorView(Context context, String title) {
            super(context);

            tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int p = DimensionUtils.getPixelFromDp(10);
            tv.setPadding(0, p, 0, p);
            tv.setText(title);
            LayoutParams tvParmas = new LayoutParams(-2, -2);
            tvParmas.addRule(CENTER_IN_PARENT);
            addView(tv, tvParmas);

            line = new View(context);
            line.setBackgroundResource(R.color.skin_high_light);

            LayoutParams params = new LayoutParams(DimensionUtils.getPixelFromDp(34), DimensionUtils.getPixelFromDp(2));
            params.addRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(line, params);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each tab is exactly 45 dp high, whatever its text size.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimensionUtils.getPixelFromDp(45), MeasureSpec.EXACTLY));
        }

        void setIndicated(boolean indicated) {
            this.indicated = indicated;
            // The underline is hidden in both states. Selection shows only as 18 sp black text
            // against 14 sp third-level text.
            line.setVisibility(View.GONE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, indicated ? 18 : 14);
            if (indicated) {
                tv.setTextColor(getResources().getColor(R.color.black));
            } else {
                tv.setTextColor(getResources().getColor(R.color.skin_text_third));
            }

        }
    }
}
