/*
 * Handles uncaught exceptions for the whole process. It logs the throwable, gathers app, device,
 * memory, storage and network facts, writes them with the stack trace to a timestamped file in the
 * app's external files directory, and stores that file's path in shared preferences before killing
 * the process. On the next run, getLastCrashInfo reads that path once, clears it and returns the
 * file's contents. init() must be called to install the singleton.
 */
package com.milelio.shanpao;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.DevicesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SDCardUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.tools.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**全局异常捕获*/
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Subdirectory name passed to getExternalFilesDir, which creates the directory when it is
     * missing.
     */
    private static final String LOG_DIR_CRASH = "logs" + File.separator + "crash";

    /**
     * The instance is created on the first get(), during holder class initialization, which the
     * JVM runs only once even under concurrent calls.
     */
    private static class CrashHandlerHolder {
        static CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler get() {
        return CrashHandlerHolder.instance;
    }

    /**
     * Replaces the default handler for every thread that has no handler of its own.
     */
    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(get());
    }

    private CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        SLog.e(ex);
        Context context = AppUtils.getContext();
        // The file must be written before its path is stored, and both must happen before the
        // process is killed below.
        Map<String, String> map = collectDeviceInfo(context);
        String logFileName = saveCrashInfo(context, map, ex);
        // The stored value is null when saveCrashInfo could not write the file; getLastCrashInfo
        // treats that the same as no crash.
        SharedPreferencesCache.getDefault().putString("crash_log_file", logFileName);

        try {
            // Restores the interrupt flag if the one-second pause is cut short; the process is
            // killed either way.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        // Runs only if killProcess returns before the process has died.
        System.exit(0);
    }

    /**
     * 获取上次异常信息
     */
    public String getLastCrashInfo() {
        String lastLogFileName = SharedPreferencesCache.getDefault().getString("crash_log_file", "");
        SLog.e("lastLogFileName : " + lastLogFileName);
        // The key is removed before the file is read, so each crash log is returned at most once,
        // even if reading fails.
        SharedPreferencesCache.getDefault().remove("crash_log_file");
        if (TextUtils.isEmpty(lastLogFileName)) {
            return null;
        } else {
            return FileUtils.readString(lastLogFileName, "UTF-8");
        }
    }

    private Map<String, String> collectDeviceInfo(Context context) {
        // ArrayMap iterates in key-hash order rather than insertion order, so the key=value lines
        // in the log do not follow the order of the puts here.
        Map<String, String> map = new ArrayMap<>();
        map.put("package", context.getPackageName());//包名
        map.put("app_version", AppUtils.getVersionName());//app版本号
        map.put("brand", android.os.Build.BRAND);
        map.put("device", android.os.Build.DEVICE);
        map.put("model", android.os.Build.MODEL);
        map.put("product", android.os.Build.PRODUCT);
        map.put("sdk", String.valueOf(android.os.Build.VERSION.SDK_INT));//SDK版本号
        map.put("release", android.os.Build.VERSION.RELEASE);
        map.put("incremental", android.os.Build.VERSION.INCREMENTAL);
        map.put("height", String.valueOf(context.getResources().getDisplayMetrics().heightPixels));//设备高度
        map.put("width", String.valueOf(context.getResources().getDisplayMetrics().widthPixels));//设备宽度
        map.put("device_orientation", String.valueOf(DisplayUtils.getScreenOrientation()));//设备方向
        map.put("screen_layout", String.valueOf(DisplayUtils.getScreenLayout()));//设备屏幕布局
        // FileUtils.ConvertSize turns byte counts into readable strings; the allocated heap is
        // computed as total minus free memory.
        map.put("vm_heap_size", FileUtils.ConvertSize(Runtime.getRuntime().totalMemory()));//JVM 堆大小
        map.put("allocated_vm_size", FileUtils.ConvertSize(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));//分配的 JVM 大小
        map.put("vm_max_heap_size", FileUtils.ConvertSize(Runtime.getRuntime().maxMemory()));//虚拟机最大堆大小
        map.put("vm_free_heap_size", FileUtils.ConvertSize(Runtime.getRuntime().freeMemory()));//虚拟机空闲堆大小
        map.put("native_allocated_size", FileUtils.ConvertSize(Debug.getNativeHeapAllocatedSize()));//native 堆已分配大小
        map.put("battery_charging_status", DevicesUtils.getBatteryStatus());//电池状态
        map.put("battery_charging_via", DevicesUtils.getBatteryChargingMode());//电池充电方式
        map.put("sdcard_status", SDCardUtils.getSDCardStatus());//SD卡状态
        map.put("internal_memory_size", SDCardUtils.getTotalInternalMemorySize());//内部存储内存大小
        map.put("external_memory_size", SDCardUtils.getTotalExternalMemorySize());//外部存储内存大小
        map.put("internal_free_space", SDCardUtils.getAvailableInternalMemorySize());// 内部存储可用内存大小
        map.put("external_free_space", SDCardUtils.getAvailableExternalMemorySize());// 外部存储可用内存大小
        map.put("device_is_rooted", DevicesUtils.isRoot() ? "1" : "0");//设备是否root
        map.put("network_mode", NetUtils.getNetworkMode());//网络状态
        // Builds a locale from the country code alone, so getDisplayCountry gives the country name
        // in the default locale, or an empty string when no country is set.
        map.put("country", new Locale("", context.getResources().getConfiguration().locale.getCountry()).getDisplayCountry());//国家
        return map;
    }

    /**
     * Log layout: one key=value line per collected entry, then the full stack trace, then the
     * trace of each cause in turn.
     */
    private String saveCrashInfo(Context context, Map<String, String> map, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            // The name uses a timestamp with second resolution and a .log suffix.
            String time = DateUtil.getSimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String fileName = time + ".log";
            // Nothing is written unless external storage is mounted; every path that skips writing
            // or fails returns null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = context.getExternalFilesDir(LOG_DIR_CRASH);
                if (dir == null) {
                    return null;
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(dir, fileName));
                    fos.write(sb.toString().getBytes(SPConstants.DEFAULT_CHARSET));
                } catch (IOException e) {
                    SLog.e(e);
                    return null;
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
                // Returns the file's full path, which uncaughtException stores for the next
                // launch.
                return dir.getPath() + File.separator + fileName;
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        return null;
    }
}
