/*
 * A web view dialog that shows a challenge reward page and answers two JavaScript bridge calls
 * from it. loadUrl decides from the URL's close_btn query parameter whether the close button is
 * visible, then loads the page. bindListener adds handlers so the page can start a native share or
 * close the dialog. ShareData is the JSON shape the page sends for a share.
 */
package com.milelio.shanpao.ui.challenge;

import android.content.Context;
import android.view.View;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.webview.AuthorizeUtil;
import com.milelio.shanpao.common.webview.BaseWebViewDialog;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

public class ChallengeRewardDialog extends BaseWebViewDialog {


    /**
     * The query parameter name and the value that hides the close button; the match ignores case,
     * so NO or No also hide it.
     */
    private static final String KEY_CLOSE_BTN = "close_btn";
    private static final String CLOSE_BTN = "no";

    public ChallengeRewardDialog(Context context) {
        super(context);
    }

    /**
     * Gson target for the shareFunc payload; its snake_case field names match the JSON keys
     * directly.
     */
    public static class ShareData {
        public int task_type;
        public int share_type;
        public String share_title;
        public String page_share_url;
    }

    @Override
    public void loadUrl(String url) {
        // A missing parameter or any other value falls to the VISIBLE branch, because
        // equalsIgnoreCase is false for null. For example, "...?close_btn=No" hides the button.
        String closeBtn = AuthorizeUtil.getQueryParameters(url).get(KEY_CLOSE_BTN);
        if (CLOSE_BTN.equalsIgnoreCase(closeBtn)) {
            // INVISIBLE rather than GONE keeps the button's layout space, so the dialog layout
            // does not shift.
            mCloseDialog.setVisibility(View.INVISIBLE);
        } else {
            mCloseDialog.setVisibility(View.VISIBLE);
        }
        super.loadUrl(url);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mBridge.registerHandler("shareFunc", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // When parsing yields null or no activity is attached, the share is skipped and
                // jsCallback is never answered.
                ShareData shareData = GsonUtils.toObject(data, ShareData.class);
                if(mActivity != null && shareData != null) {
                    // share_type from the page selects the platform, and mShareHelper receives the
                    // share result.
                    ShareBean shareBean = ShareUtils.challengeShare(shareData);
                    new ShareSDKUtils(mActivity)
                            .setShareBeanAndPlatform(shareBean, shareData.share_type)
                            .setShareCallback(mShareHelper)
                            .doShare();
                }
            }
        });

        // The payload is ignored; any exception from dismiss is logged instead of escaping the
        // bridge handler.
        mBridge.registerHandler("closePopWindow", (data, jsCallback) -> {
            try {
                dismiss();
            } catch (Exception e) {
                SLog.e(e);
            }
        });
    }
}
