package com.milelio.shanpao.common.utils;

import android.app.Application;

import com.squareup.leakcanary.AndroidExcludedRefs;
import com.squareup.leakcanary.DisplayLeakService;
import com.squareup.leakcanary.LeakCanary;

import java.util.concurrent.TimeUnit;

public class LeakCanaryUtils {
    private static final int DELAY_SECONDS = 10;

    public static void install(Application application) {
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }

        LeakCanary.refWatcher(application)
                .listenerServiceClass(DisplayLeakService.class)
                .excludedRefs(AndroidExcludedRefs.createAppDefaults().build())
                .watchDelay(DELAY_SECONDS, TimeUnit.SECONDS)
                .buildAndInstall();
    }
}
