/*
 * Asset-list row for WeChat. Selecting it clears the activity's pending and failed WeChat query
 * flags and resets its query counter, then calls queryPayStatus for WX with 11, so the new query
 * starts from a reset count.
 */
package app.pay.ui;

import android.content.Context;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;

public final class WeChatAssetsItem extends ItemView {
    private AssetsManageActivity activity;

    public WeChatAssetsItem(AssetsManageActivity activity, Context context, int imageType, int nameType, String itemType) {
        super(context, imageType, nameType, itemType);
        this.activity = activity;
    }

    @Override
    public final void select() {
        AssetsManageActivity.clearWechatQueryPending();
        AssetsManageActivity.clearWechatFailed();
        AssetsManageActivity.resetWechatQueryCount(activity);
        AssetsManageActivity.queryPayStatus(activity, "WX", 11);
    }
}
