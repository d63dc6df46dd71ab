/*
 * Shows either a challenge detail page or an online activity page in the shared web view screen.
 * receiveArgs reads four long extras and picks which URL goes into mLoadUrl. initData then sets
 * the share item type and loads that URL, showing a pending dialog.
 */
package com.milelio.shanpao.ui.challenge;

import android.content.Intent;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.Urls;

public class ChallengeDetailActivity extends BaseWebViewActivity {

    private long challengeId;
    private long activityId;
    private long type;
    private long son_activity_id;
    public static final String CHALLENGE_ID = "challenge_id";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String SON_ACTIVITY_ID = "son_activity_id";
    public static final String TYPE = "type";

    @Override
    protected void receiveArgs(Intent localIntent) {
        super.receiveArgs(localIntent);
        if (localIntent != null) {
            // A missing extra defaults to -1, the sentinel tested below; with a null intent the
            // fields keep their default 0, so the challenge branch is taken with id 0.
            challengeId = localIntent.getLongExtra(CHALLENGE_ID, -1);
            activityId = localIntent.getLongExtra(ACTIVITY_ID, -1);
            type = localIntent.getLongExtra(TYPE, -1);
            son_activity_id = localIntent.getLongExtra(SON_ACTIVITY_ID, -1);
        }
        UserInfo userInfo = UserInfo.get();
        // Any challenge id other than -1 wins. For example, an intent carrying only activity_id 12
        // and type 3 leaves challengeId at -1, so the online activity URL is built with
        // son_activity_id -1.
        if (challengeId != -1) {
            mLoadUrl = Urls.CHALLENGE_ITEM_DETAIL(userInfo.getUser_id(), challengeId);
        } else {
            mLoadUrl = Urls.getOnlineActivityUrl(activityId, type, userInfo.getUser_id(), son_activity_id);
        }
    }

    /*
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Loads right after the share type is set, so the share helper is configured before the
        // page can trigger a share.
        mShareHelper.setShareItemType(15);
        refreshWebView();
    }

    /*
     * 重新加载webview
     */
    private void refreshWebView() {
        mWebView.loadUrl(mLoadUrl);
        showPendingDialog(true);
    }

}
