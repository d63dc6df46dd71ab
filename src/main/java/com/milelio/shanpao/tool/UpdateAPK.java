/*
 * Downloads an update package to a fixed file and, on success, hands it to the system package
 * installer, showing a horizontal progress dialog in the meantime. The single static
 * ProgressDialog is shared by all calls. download() shows it first and FinalHttp's loading
 * callbacks update it. Either outcome dismisses it and clears the field, so the next show builds a
 * new dialog on the new context. A failed download only logs and closes the dialog.
 */
package com.milelio.shanpao.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.milelio.shanpao.common.StaticVariable;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UpdateAPK {

    /**
     * Null when no dialog is open. showProgressDialog sets it and hideProgress clears it.
     */
    private static ProgressDialog pd;

    /**
     * Downloads the update package and starts its installation when done.
     */
    public static void download(final Activity activity, String url) {
        showProgressDialog(activity);

        // The file name is always the same under StaticVariable.SP_PATH, so every download writes
        // to that one path.
        final File cacheFile = new File(StaticVariable.SP_PATH, "update.apk");
        FinalHttp fh = new FinalHttp();
        fh.download(url, cacheFile.getAbsolutePath(), new AjaxCallBack<File>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("下载", "出错");

                UpdateAPK.hideProgress();
            }

            @Override
            public void onLoading(long count, long current) {
                UpdateAPK.setProgress(count, current);

                Log.i("下载", count + "|" + current);
            }

            @Override
            public void onSuccess(File t) {
                UpdateAPK.hideProgress();

                Log.i("下载", t.getAbsolutePath());

                UpdateAPK.install(activity, t);
            }
        });
    }

    public static void install(Activity activity, File file) {
        // 安装
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type with a file URI lets ACTION_VIEW resolve to the installer.
        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(i);
    }

    public static void showProgressDialog(Context ctx) {
        // An existing dialog is reused and only reset to 0 of 100.
        if (pd == null) {
            pd = new ProgressDialog(ctx);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("下载进度");
        }
        pd.setMax(100);
        pd.setProgress(0);
        pd.show();
    }

    /**
     * Shows the downloaded share as a percentage.
     */
    public static void setProgress(long count, long current) {
        if (pd != null) {
            // Multiplies before dividing in long arithmetic, so small fractions survive; 512 of
            // 2048 bytes gives 25. count must be non-zero.
            pd.setProgress(((int) (100 * current / count)));
        }
    }

    public static void hideProgress() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }
}
