/*
 * Shows a run plan web page in the shared web view screen and lets the page put a rule icon in the
 * title bar. launchActivity passes the URL through GoTo.addUserInfoOfUrl, turns sharing off and
 * uses the page's HTML title. When the page calls the showRunPlanRuleIcon bridge handler with JSON
 * that holds jumpUrl, the URL is kept and an icon replaces the title bar's right-hand views.
 * Tapping the icon hands that URL to UriParser.
 */
package com.milelio.shanpao.ui.community.post.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明: 运动计划Web Page
 *
 */
public class RunPlanWebViewActivity extends MyWebViewActivity {

    /**
     * Read when the icon is tapped, not when it is built, so the icon opens the URL the page sent
     * most recently.
     */
    private String mJumpUrl;

    public static void launchActivity(Context context, String url) {
        Intent intent = new Intent(context, RunPlanWebViewActivity.class);
        intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
        intent.putExtra("is_share", false);
        intent.putExtra("mUseHtmlTitle", true);
        context.startActivity(intent);
    }

    @Override
    protected void bindListener() {
        super.bindListener();

        mBridge.registerHandler("showRunPlanRuleIcon", (data, callback) -> {

            // Empty data is ignored. Bad JSON or a missing jumpUrl throws, is only printed, and
            // leaves the stored URL and the title bar as they were.
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject rule = new JSONObject(data);
                    mJumpUrl = rule.getString("jumpUrl");

                    addRuleIcon();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addRuleIcon() {
        // Clearing first means repeated calls from the page leave a single icon instead of
        // stacking them.
        getBaseTitle().getRightContainer().removeAllViews();
        getBaseTitle().getRightContainer().addView(createImageView());
    }

    private View createImageView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.runplan_icon_rule);
        imageView.setOnClickListener(v -> {
            UriParser.handleUri(RunPlanWebViewActivity.this, Uri.parse(mJumpUrl));
        });
        // Ten dp of padding on every side makes the touch area larger than the icon itself.
        int mPadding10dp = DimensionUtils.getPixelFromDp(10.0F);
        imageView.setPadding(mPadding10dp, mPadding10dp, mPadding10dp, mPadding10dp);
        return imageView;
    }
}
