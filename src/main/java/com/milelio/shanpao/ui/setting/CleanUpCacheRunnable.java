/*
 * Deletes the whole training cache folder on a disk-IO thread, then asks the activity to rescan on
 * the UI thread so the list shows empty sections.
 */
package com.milelio.shanpao.ui.setting;

import android.app.Dialog;

import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.SLog;

/**
 * 清除缓存 Runnable
 */
class CleanUpCacheRunnable implements Runnable {
    final CacheTrainingDetailActivity activity;
    final Dialog dialog;

    CleanUpCacheRunnable(CacheTrainingDetailActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (activity.mFile.exists()) {
                FileUtils.deleteFolderAndFile(activity.mFile.toString());
            }
            SPExecutor.get().runOnUiThread(() -> activity.getTrainingCacheFile());
        } catch (Exception e) {
            SLog.e("CacheTrainDetail", e);
        } finally {
            // Runs in finally so the pending dialog closes even when deletion throws; exceptions
            // are only logged.
            SPExecutor.get().runOnUiThread(() -> dialog.dismiss());
        }
    }
}
