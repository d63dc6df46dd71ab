package com.milelio.shanpao;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.zendarel.component.base.manager.ActivityManager;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.BaseApplication;

import com.firefly1126.permissionaspect.PermissionCheckSDK;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.core.initialize.StartupTimeManager;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShanPaoApplication extends BaseApplication {
    private static ShanPaoApplication instance;

    /** 当前登录用户 */
    public static UserInfo sUserInfo;
    public static String user_id;
    public static boolean isCurrLogined;
    public static FinalBitmap finalBitmap;
    public static HashMap<String, String> hashMap = new HashMap<String, String>();

    /** 赛事筛选的选中状态和索引 */
    public static List<Boolean> matchTypeIndex;
    public static List<String> hotSearchs;
    public static int IndexDist;
    public static int IndexFee;
    public static int IndexEnroll;

    /** 设备 */
    public static boolean mbClingSdkReady;
    public static List<BluetoothDevice> mDeviceList = new ArrayList<BluetoothDevice>();
    public static int connectedDeviceNum;

    private Handler mHandler;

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
        finalBitmap = FinalBitmap.create(this);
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

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void addActivity(Activity activity) {
        ActivityManager.get().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityManager.get().removeActivity(activity);
    }

    /** 关闭某一类界面 */
    public void destoryActivity(Class<? extends Activity> clazz) {
        ActivityManager.get().destroyActivity(clazz);
    }
}
