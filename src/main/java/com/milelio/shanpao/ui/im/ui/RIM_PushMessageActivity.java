/*
 * Relays a push notification tap into the app. Both a fresh start and a new intent call launchApp,
 * which always finishes this activity. If the app's package is in the foreground, HomeActivity is
 * opened; otherwise the package's launch intent is started when it resolves, or nothing is opened.
 * The incoming intent is not forwarded.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.ui.home.HomeActivity;

/**
 * 点击推送中转
 */

public class RIM_PushMessageActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchApp(context, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchApp(context, intent);
    }

    private void launchApp(@NonNull final Context context, @Nullable Intent source) {
        if (AppUtils.isForeground(context, SPConfig.getPackageName())) {
            startActivity(new Intent(context, HomeActivity.class));
            finish();
            return;
        }

        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(SPConfig.getPackageName());

        // The launch intent can be null or fail to resolve; in either case nothing is started.
        if (intent != null && intent.resolveActivity(pm) != null) {
            startActivity(intent);
        }

        finish();
    }
}
