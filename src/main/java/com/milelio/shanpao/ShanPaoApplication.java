package com.milelio.shanpao;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.zendarel.library.base.BaseApplication;

import com.firefly1126.permissionaspect.PermissionCheckSDK;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.core.initialize.StartupTimeManager;

public class ShanPaoApplication extends BaseApplication {
    private static ShanPaoApplication instance;

    @Deprecated
    public static synchronized ShanPaoApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        StartupTimeManager.init(base);
        StartupTimeManager.printStartupLog("load dex begin");
        MultiDex.install(this);
        StartupTimeManager.printStartupLog("load dex end");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (ShanPaoApplication.class) {
            instance = this;
        }
        PermissionCheckSDK.init(this);
        InitializeUtils.initWhenApplicationCreate(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, dm);
        return res;
    }
}
