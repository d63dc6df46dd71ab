/*
 * Downloads a new APK to a fixed file and then either installs it or, in background mode, posts a
 * notification that installs it on tap. Two pieces of static state are shared: the progress dialog
 * pd and the isDownloading flag. pd is created by showProgressDialog, updated by setProgress from
 * download callbacks and released by hideProgress. hasLocalHigherApk reads the same file path to
 * tell whether a previously downloaded APK is newer than the installed app.
 */
package com.milelio.shanpao.common.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import java.io.File;

/**
 * app升级
 */

public class UpdateAPK {

    /**
     * One dialog shared by every call. It is created lazily and set back to null on dismiss.
     */
    private static ProgressDialog pd;

    /**
     * Set true when download starts and cleared by each of the failure, error and success
     * callbacks.
     */
    public static boolean isDownloading = false;

    public static void download(final Context activity, String downurl, final boolean isBackground) {
        isDownloading = true;

        if (!isBackground) {
            showProgressDialog(activity);
        }

        // The same fixed path that hasLocalHigherApk checks. Any older copy is deleted first, so
        // the download writes a fresh file.
        final File cacheFile = new File(StaticVariable.SP_PATH, "update.apk");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        Request.download(downurl, cacheFile.getAbsolutePath(), new ResCallBack<File>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (!isBackground) {
                    hideProgress();
                    ToastUtils.showLongToast(activity, SportUtils.toString(R.string.update_break_try));
                }
                isDownloading = false;
            }

            @Override
            public void onSuccess(File file, String responseString) {
                isDownloading = false;
                // Background mode notifies using cacheFile, while foreground mode installs the
                // File handed to the callback.
                if (isBackground) {
                    notificationUpdate(cacheFile);
                } else {
                    hideProgress();
                    install(activity, file);
                }
            }

            @Override
            public void onErrCode(String errorcode, String errorTip) {
                if (!isBackground) {
                    hideProgress();
                    ToastUtils.showLongToast(activity, SportUtils.toString(R.string.update_break_try));
                }
                isDownloading = false;
            }

            @Override
            public void onLoading(long count, long current) {
                if (!isBackground) {
                    setProgress(count, current);
                }
            }

        });
    }

    public static void install(Context activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Reuses the dialog if one exists. It is non-cancelable so the user cannot dismiss it
     * mid-download, and it is reset to 0 of 100 on each call.
     */
    public static void showProgressDialog(Context context) {
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage(SportUtils.toString(R.string.download_progress));
        }
        pd.setMax(100);
        pd.setProgress(0);
        pd.show();
    }

    public static void setProgress(long count, long current) {
        if (pd != null) {
            // A count of 0 is replaced by 1 to avoid division by zero. With count 4,000,000 and
            // current 1,000,000, the bar shows 100,000,000 / 4,000,000 = 25.
            if (count == 0) {
                count = 1;
            }
            pd.setProgress((int) ((current * 100) / count));
        }
    }

    public static void hideProgress() {
        if (pd != null) {
            pd.dismiss();
            // Clearing pd makes the next showProgressDialog build a new dialog on the context it
            // is given.
            pd = null;
        }
    }

    /**
     * Tapping the notification opens the installer on the file. setAutoCancel removes the
     * notification on tap, and reusing the same id means a later call replaces the earlier
     * notification instead of adding another.
     */
    public static void notificationUpdate(final File file) {
        NotificationManager nm = (NotificationManager) ShanPaoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        PendingIntent pi = PendingIntent.getActivity(ShanPaoApplication.getInstance(), 0, intent, 0);
        Notification notify = new Notification.Builder(ShanPaoApplication.getInstance()).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher).setContentTitle(FormatUtils.toString(R.string.app_name)).setContentText(FormatUtils.toString(R.string.install_new_apk)).setContentIntent(pi).getNotification();

        nm.notify(283, notify);
    }

    /**
     * True only when the cached APK exists, can be parsed as a package, and has a versionCode
     * greater than the installed app's. A missing or unparsable file gives false.
     */
    public static boolean hasLocalHigherApk() {
        File file = new File(StaticVariable.SP_PATH, "update.apk");
        if (file.exists()) {
            PackageInfo info = AppUtils.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                if (info.versionCode > AppUtils.getVersionCode()) {
                    return true;
                }
            }

        }
        return false;
    }
}
