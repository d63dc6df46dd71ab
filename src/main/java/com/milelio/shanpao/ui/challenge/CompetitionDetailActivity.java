/*
 * A web view screen for a competition page. receiveArgs stores an int competitionId extra.
 * initView shows the right title action only when sharing is on. initData sets share item type 8
 * and loads mLoadUrl only if it is non-empty.
 */
package com.milelio.shanpao.ui.challenge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.milelio.shanpao.common.webview.BaseWebViewActivity;

public class CompetitionDetailActivity extends BaseWebViewActivity {

    private int competitionId = 0;

    @Override
    protected void initView() {
        // right_res may be null, so it is checked first; it becomes visible only while mIsShare is
        // set.
        if (right_res != null && mIsShare) {
            right_res.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void receiveArgs(Intent localIntent) {
        super.receiveArgs(localIntent);
        if (localIntent != null) {
            // Passing the current value as the default keeps 0 when the extra is missing.
            competitionId = localIntent.getIntExtra("competitionId", competitionId);
        }
    }

    /*
     * 初始化数据
     */
    @Override
    protected void initData() {
        mShareHelper.setShareItemType(8);
        refreshWebView();
    }

    /*
     * 重新加载webview
     */
    private void refreshWebView() {
        // With a null or empty URL nothing is loaded and no pending dialog is shown, so no dialog
        // waits on a page that never starts.
        if (TextUtils.isEmpty(mLoadUrl)) {
            return;
        } else {
            mWebView.loadUrl(mLoadUrl);
            showPendingDialog(true);
        }
    }

}
