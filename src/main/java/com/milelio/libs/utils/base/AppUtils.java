/*
 * Holds the application context and a fallback channel set by init(), and answers process, version
 * and distribution-channel questions from them. Most methods read the static mAppContext, so
 * init() must run first; isForeground and killProcess take a context instead. The channel is
 * looked up once and cached in mChannel, and hasUploadLog caches its own answer derived from it.
 */
package com.milelio.libs.utils.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtils {

    /**
     * Public and read by other utility classes. A null value makes getChannel return the fallback,
     * but the process and version lookups here dereference it directly.
     */
    public static Context mAppContext;
    private static String mDefaultChannel;
    private static String mChannel;

    private AppUtils(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Context context, String defaultChannel){
    	mAppContext=context;
    	mDefaultChannel=defaultChannel;
    }
    
    /**
     * 获取当前进程name
     * @return  name
     */
    public static String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) mAppContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running list; returns null if it is absent.
        for (RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    public static String getVersionName(){
        // 获取packagemanager的实例
        PackageManager packageManager = mAppContext.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(mAppContext.getPackageName(),0);
            version = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode(){
        // Stays 0 when the package lookup fails.
        int code = 0;
        String packageName = mAppContext.getPackageName();
        try {
            PackageInfo packInfo = mAppContext.getPackageManager().getPackageInfo(packageName,0);
            code = packInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取渠道
     * @return
     */
    public static String getChannel(){
        // A non-null channel is reused; a null result lets the lookup run again on the next call.
        if(mChannel!=null){
            return mChannel;
        }
        
        // With a null context the fallback is cached. If that fallback is non-null, later calls
        // keep returning it even after init() supplies a context.
        if(mAppContext==null){
        	mChannel=mDefaultChannel;
        	return mChannel;
        }
        
        String channel = "";

        // Scans the installed APK as a zip for the first entry whose name starts with
        // META-INF/channel.
        String sourceDir = mAppContext.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                String name = zipEntry.getName();
                if(name.startsWith("META-INF/channel")){
                    channel = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(zipFile!=null){
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The channel is everything after the first underscore of the entry name: for
        // META-INF/channel_abc_1, sp[0] is META-INF/channel and the result is abc_1. With no
        // underscore, or with no entry found so the name is empty, split gives one element and the
        // fallback is used.
        String[] sp = channel.split("_");
        if (sp != null && sp.length >= 2) {
            mChannel=channel.substring(sp[0].length() + 1);
        } else {
        	mChannel=mDefaultChannel;
        }

        return mChannel;
    }

    /**
     * 0 means not yet computed, 1 means no, 2 means yes.
     */
    private static int mIsUpdateLog = 0;

    /**
     * 是否上传日志
     * @return
     */
    public static boolean hasUploadLog(){
        if(mIsUpdateLog == 0){
            // Only the channel "special" enables it, and the answer is fixed after the first call.
            mIsUpdateLog = "special".equals(getChannel()) ? 2 : 1;
        }
        return mIsUpdateLog == 2;
    }
    
    /**
     * 是否在前台
     * @param context
     * @param PackageName
     * @return
     */
    public static boolean isForeground(Context context, String PackageName)
    {
      // The first process with foreground importance decides the answer, compared by name prefix,
      // so a process named com.x:remote counts as foreground for com.x.
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      List processes = activityManager.getRunningAppProcesses();
      if (processes != null)
      {
        Iterator iterator = processes.iterator();
        while (iterator.hasNext())
        {
          ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
          if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return processInfo.processName.startsWith(PackageName);
          }
        }
      }
      return false;
    }
    
    public static void killProcess(String processName,Context context) {  
        ActivityManager activityManager = (ActivityManager) context  
                .getSystemService(Context.ACTIVITY_SERVICE);  
        List<RunningAppProcessInfo> procList = activityManager  
                .getRunningAppProcesses();  
  
        for (RunningAppProcessInfo proc : procList) {  
            if (proc.processName.equals(processName)) {  
            	
            	// Each process whose name matches exactly is killed by pid, then
            	// killBackgroundProcesses is also requested for the name.
            	android.os.Process.killProcess(proc.pid);
            	
            	activityManager.killBackgroundProcesses(processName);  
            	
            }  
        }  
    }  
    
}
