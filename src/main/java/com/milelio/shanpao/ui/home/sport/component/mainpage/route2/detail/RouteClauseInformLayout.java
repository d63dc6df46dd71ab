/*
 * Shows a full-screen route terms page: a title bar with a back action, a web view of the terms, a
 * "don't show again" toggle and an accept button. The result goes to the callback, true on accept
 * and false on back, whether from the title bar or onBackPressed. Accepting with the toggle
 * checked stores a flag, after which isNeedShow returns false. The toggle starts checked.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.widget.BaseTitle;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.WebLayout;

public class RouteClauseInformLayout extends LinearLayout {

    private Callback<Boolean> callback;
    /**
     * Mirrors the toggle. It is set true when the toggle view is built, so accepting without
     * touching the toggle still stores the flag.
     */
    private boolean notShowAgainChecked;

    public RouteClauseInformLayout(Context context, Callback<Boolean> callback) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.skin_content_background);
        this.callback = callback;

        addView(createBaseTitle(), -1, -2);
        // Height 0 with weight 1 gives the web view all the vertical space the fixed-height rows
        // leave.
        addView(createWebLayout(), new LinearLayout.LayoutParams(-1, 0, 1));
        // The zero-width views are spacers that add 10dp vertical gaps around the toggle row.
        addView(new View(context), 0, DimensionUtils.getPixelFromDp(10));
        addView(createNotShowAgainView(), -1, -2);
        addView(new View(context), 0, DimensionUtils.getPixelFromDp(10));
        addView(createConfromButton(), -1, DimensionUtils.getPixelFromDp(50));
    }

    private BaseTitle createBaseTitle() {
        BaseTitle baseTitle = new BaseTitle(getContext());
        baseTitle.addLeftAction(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View v) {
                // Going back reports false and never stores the flag, even when the toggle is
                // checked.
                callback.callback(false);
            }
        });
        baseTitle.setTitle("路线条款");
        return baseTitle;
    }

    private WebLayout createWebLayout() {
        WebLayout webLayout = new WebLayout(getContext());
        webLayout.getWebView().loadUrl(RouteUtils.getRouteClauseUrl());
        return webLayout;
    }

    private View createNotShowAgainView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.color.skin_content_foreground);
        int pd = DimensionUtils.getPixelFromDp(12);
        linearLayout.setPadding(pd, pd, pd, pd);

        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.btn_selected);
        notShowAgainChecked = true;
        linearLayout.addView(iv, pd * 2, pd * 2);

        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F);
        tv.setTextColor(getResources().getColor(R.color.skin_text_primary));
        tv.setText("不再显示");
        tv.setPadding(pd, 0, 0, 0);
        linearLayout.addView(tv);

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon to match; only the confirm button
                // reads the flag.
                notShowAgainChecked = !notShowAgainChecked;
                if (notShowAgainChecked) {
                    iv.setImageResource(R.drawable.btn_selected);
                } else {
                    iv.setImageResource(R.drawable.btn_unselected);
                }
            }
        });
        return linearLayout;
    }

    private View createConfromButton() {
        Button button = new Button(getContext());
        button.setBackgroundResource(R.color.skin_high_light);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F);
        button.setText("同意该条款");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written only on accept, before the callback runs.
                if (notShowAgainChecked) {
                    setNotShow();
                }
                callback.callback(true);
            }
        });
        return button;
    }

    public void onBackPressed() {
        callback.callback(false);
    }

    /**
     * The same key is written by setNotShow and read by isNeedShow.
     */
    private static final String KEY = "route_clause_not_show_again";

    public static boolean isNeedShow() {
        // The default of false means the terms show until setNotShow has stored "true" under KEY.
        return !UserFileUtils.getBool(KEY, false);
    }

    public static void setNotShow() {
        UserFileUtils.set(KEY, "true");
    }
}
