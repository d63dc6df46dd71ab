/*
 * Shows a button that sends the user to system settings. From API 23 on, it opens this app's
 * details page, where runtime permissions can be changed; below that, it opens the general
 * settings screen. In both cases the hosting activity is finished right after the launch, and
 * mContext must be an SPBaseActivity or the cast fails.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

/**
 * Uses the raw CommonViewHolder type because it binds no data and only wires the button.
 */
public class SetPermissionViewHolder extends CommonViewHolder {

    private Button bt_set_permission;

    @Override
    protected int getContentView() {
        return R.layout.red_set_permission_layout;
    }

    @Override
    protected void INIT(View contentView) {
        bt_set_permission = (Button) mView.findViewById(R.id.bt_set_permission);
        bt_set_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 23 is the first level with runtime permissions, which are managed from the
                // per-app details screen.
                if (Build.VERSION.SDK_INT >= 23) {//6.0及以上
                    // 跳转到应用设置界面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI built from this app's package name tells the details screen
                    // which app to show.
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                    ((SPBaseActivity) mContext).finish();
                } else {
                    //直接进入手机中的设置界面

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_SETTINGS);
                    mContext.startActivity(intent);
                    ((SPBaseActivity) mContext).finish();
                }
            }
        });
    }
}
