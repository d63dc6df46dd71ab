/*
 * A web-view screen for one run group or company that turns the page's share icon into a shareable
 * poster. receiveArgs reads the group id, name and type from the intent and picks the join tip
 * text by type. Tapping the title's right button records a statistics event, then loads the
 * default share config's icon URL as a bitmap. On success the bitmap is placed with the name and
 * tip into an offscreen layout, which is rendered to a bitmap and passed to the share dialog.
 */
package com.milelio.shanpao.ui.groups.group.share;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.external.temp.SPImageLoader;

import java.util.HashMap;

public class GroupWebShareActivity extends MyWebViewActivity {
    public static final String TAG = "GroupShareActivity";

    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_TYPE = "group_type";
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_COMPANY = 2;

    /**
     * Stays -1 when the intent has no id; the group click event is only sent for ids above zero.
     */
    private int mGroupId;
    private String mGroupName;
    private int mGroupType;

    /**
     * Remains null when the type is neither TYPE_GROUP nor TYPE_COMPANY, and is then written as-is
     * into the poster's tip view.
     */
    private String mTips;

    @Override
    protected void receiveArgs(Bundle bundle) {
        super.receiveArgs(bundle);
        if (getIntent() != null) {
            mGroupId = getIntent().getIntExtra(GROUP_ID, -1);
            mGroupName = getIntent().getStringExtra(GROUP_NAME);
            // A missing type extra counts as TYPE_GROUP.
            mGroupType = getIntent().getIntExtra(GROUP_TYPE, TYPE_GROUP);

            if (mGroupType == TYPE_COMPANY) {
                mTips = AppUtils.getResources().getString(R.string.company_scan_to_join);
            } else if (mGroupType == TYPE_GROUP) {
                mTips = AppUtils.getResources().getString(R.string.group_scan_to_join);
            }

        }
    }

    @Override
    protected void bindListenerParent() {
        super.bindListenerParent();

        if (right_res != null) {
            // right_res comes from the parent screen; the share action is only wired up when it
            // exists.
            right_res.setOnClickListener(v -> {

                // Group type with a positive id sends an event with the id as a property; any type
                // other than TYPE_GROUP sends a different event with no properties.
                if (mGroupType == TYPE_GROUP) {
                    if (mGroupId > 0) {
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("跑团ID", String.valueOf(mGroupId));
                        MiguMonitor.onEvent("5010169", properties);
                    }
                } else {
                    MiguMonitor.onEvent("2020083");
                }

                // Without a default share config nothing is loaded; its icon URL is used as the
                // image source for the poster.
                if (mShareHelper.getDefaultShareConfig() == null) {
                    return;
                }
                loadQrBitmap(mShareHelper.getDefaultShareConfig().icon);
            });
        }
    }

    private void loadQrBitmap(String url) {
        // The HUD is opened before the asynchronous load and closed in both callbacks.
        ProgressDialogUtils.showHUD(this, false);
        SPImageLoader.loadBitmap(url, this, new SPImageLoader.Callback() {

            @Override
            protected void onSuccess(@NonNull Bitmap bitmap) {
                ProgressDialogUtils.closeHUD();
                drawPictureAndShare(bitmap);
            }

            @Override
            protected void onFail() {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(R.string.please_check_your_network);
            }
        });
    }

    /**
     * The layout is inflated with no parent because it is only rendered offscreen to a bitmap,
     * never attached to the window.
     */
    @SuppressLint("InflateParams")
    private void drawPictureAndShare(Bitmap qrBitmap) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_group_qr_share, null);
        ImageView ivQr = layout.findViewById(R.id.iv_qr);
        ivQr.setImageBitmap(qrBitmap);
        TextView tvGroupName = layout.findViewById(R.id.tv_group_name);
        TextView tvTips = layout.findViewById(R.id.tv_tips);
        tvGroupName.setText(mGroupName);
        tvTips.setText(mTips);
        // The poster always has a fixed 1080x1920 size, whatever the screen size.
        Bitmap bitmap = ShareUtils.convertViewToBitmap(layout, 1080, 1920);
        doShare(bitmap);
    }

    private void doShare(Bitmap bitmap) {
        // Connectivity is checked only after the image has loaded and the poster is drawn; without
        // a connection the poster is discarded.
        if (!NetUtils.isConnected()) {
            ToastUtils.show(R.string.please_check_your_network);
            return;
        }
        ShareUtils.groupShareDialog(this, bitmap, mGroupType, null);
    }
}
