/*
 * Application entry point. It installs MultiDex while attaching; on creation it publishes itself
 * as the static instance, creates the shared FinalBitmap, starts the permission-check SDK and
 * hands the rest of setup to InitializeUtils. It also holds app-wide static state such as the
 * logged-in user, match filter indexes and Bluetooth device lists. Other members are thin wrappers
 * over ActivityManager, forced default resource configuration, and an upload of the debug log
 * file.
 */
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
import com.milelio.jni.des.DES;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.common.StaticVariable;
import com.milelio.shanpao.common.net.net.PostUtils;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.core.initialize.StartupTimeManager;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateDevice;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;

import net.tsz.afinal.FinalBitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShanPaoApplication extends BaseApplication {
    /**
     * Written in onCreate under the class lock, which is the same lock getInstance takes as a
     * static synchronized method, so the write and the reads synchronize on one monitor.
     */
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
    /** 最近一次Cling手环扫描的结果 */
    public static ArrayList<BluetoothDeviceInfo> btScanInfoList;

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
        // MultiDex must be installed before any class in a secondary dex file is loaded, so it
        // runs here, ahead of onCreate; the two log lines time it.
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
        // Remaining startup work runs after instance and finalBitmap are set, so the code it calls
        // can already use them.
        InitializeUtils.initWhenApplicationCreate(this);
    }

    @Override
    public Resources getResources() {
        // Every call resets the shared Resources configuration to defaults; for example, a user
        // font scale other than 1 does not enlarge sp-based text in this app.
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

    /** 心率设备（共用的一个实例） */
    public HeartRateDevice getDevice() {
        return HeartRateDevice.getInstance(this);
    }

    /** 关闭某一类界面 */
    public void destoryActivity(Class<? extends Activity> clazz) {
        ActivityManager.get().destroyActivity(clazz);
    }

    /**
     * 把调试日志（StaticVariable.LOG_FILE）上传到服务器（Public/uploadFile，带当前用户），在后台线程中进行；
     * 没有日志文件时什么也不做
     */
    public static void uploadDebugFile() {
        File file = new File(StaticVariable.LOG_FILE);
        if (!file.exists()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "Public");
        params.put("opt", "uploadFile");
        if (sUserInfo != null) {
            // The user id is added only when a user is logged in; appending an empty string turns
            // it into a string whatever its type.
            params.put("user_id", sUserInfo.getUser_id() + "");
        }
        final HashMap<String, String> bodyMap = new HashMap<String, String>();
        try {
            // GsonTool serializes the parameters, DES.encryptDES transforms the result, and it is
            // sent as the single APIDATA field; if this throws, nothing is uploaded.
            bodyMap.put("APIDATA", DES.encryptDES(GsonTool.toString(params)));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final HashMap<String, File> files = new HashMap<String, File>();
        files.put("file_res[]", file);
        // Only the network upload runs on the new thread; the file check and the encryption happen
        // on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PostUtils.postUploadFile(bodyMap, files);
            }
        }).start();
    }
}
