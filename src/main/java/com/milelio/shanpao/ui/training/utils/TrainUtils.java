/*
 * Reads and writes the on-disk state of downloaded training resources and styles training screen
 * controls. Completion records come from DiskCacheManager, keyed by "key_play_record" plus the
 * training id. isHaveTrainRes decides whether a training's files are usable. It first checks a
 * download timestamp in SharedPreferences, then either unpacks a pending zip through unzip or
 * compares the directory size against the byte count that unzip last recorded in CacheDBHelper.
 * The remaining methods map integer states to text, colours and visibility on views, and gate
 * downloads behind a network or mobile-data confirmation.
 */
package com.milelio.shanpao.ui.training.utils;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.widget.ProgressWheel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TrainUtils {
    public static final boolean IS_USER_CACHE = false;

    /**
     * A training counts as complete only when a play record is cached for it and that record's
     * status is 0; a missing record also yields false.
     */
    public static boolean isCompleteAction(long trainId) {
        PlayResultBean playResultBean = (PlayResultBean) DiskCacheManager.getInstance().getObjFromSdCard("key_play_record" + trainId);
        if (playResultBean == null || playResultBean.status != 0) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same record and status rule as isCompleteAction and returns 0 instead of a commit
     * time when the training is not complete.
     */
    public static long getCompleteActionTime(long trainId) {
        PlayResultBean playResultBean = (PlayResultBean) DiskCacheManager.getInstance().getObjFromSdCard("key_play_record" + trainId);
        if (playResultBean == null || playResultBean.status != 0) {
            return 0;
        }
        return playResultBean.commit_time;
    }

    /**
     * Gives the directory whose total size isHaveTrainRes compares with the stored train_size
     * value.
     */
    public static String getTrainResDir(long trainId) {
        return StaticVariable.TRAINING_PATH + File.separator + "train_" + trainId;
    }

    public static String getActionResDir() {
        return StaticVariable.ACTION_CACHE_PATH;
    }

    /**
     * Long.parseLong(timeStamp) runs outside the try, so a non-numeric timeStamp throws
     * NumberFormatException to the caller.
     */
    public static boolean isHaveTrainRes(Context context, String downloadUrl, long trainId, String timeStamp) {
        boolean hasRes = false;
        // A stored timestamp older than the requested one, or none stored (default 0), marks the
        // resources as stale, and no file check happens.
        if (SharedPreferencesUtils.getSharedPreferencesLong(context, trainId + "download_identify", 0) < Long.parseLong(timeStamp)) {
            return false;
        }
        String trainingPath = StaticVariable.TRAINING_PATH;
        File file = new File(trainingPath, "train_" + trainId);
        // Stays -1 when no size was cached or it cannot be parsed, so the size comparison below
        // then fails.
        long destSize = -1;
        try {
            destSize = Long.parseLong(CacheDBHelper.getCache("train_size" + trainId, String.class));
        } catch (Exception e) {
            SLog.e(e);
        }
        // A zip still at the download path is unpacked now, and the byte total becomes the
        // reference size for later calls. If unzip fails, it throws a RuntimeException that
        // propagates out of this method.
        if (new File(getTrainZipFilePath(downloadUrl, trainId)).exists()) {
            String trainZipFilePath = getTrainZipFilePath(downloadUrl, trainId);
            long unzippedSize = unzip(trainZipFilePath, trainingPath);
            CacheDBHelper.saveCache("train_size" + trainId, String.valueOf(unzippedSize), 0);
            hasRes = true;
        } else {
            // For example, with a stored train_size of 5000 and 5000 bytes under train_<id>, this
            // returns true. A missing directory gives 0, which never equals a size of -1.
            long fileSize = getFileSize(file);
            if (fileSize == destSize) {
                hasRes = true;
            }
        }
        return hasRes;
    }

    /**
     * Values above 1048576 bytes are shown in MB with one decimal; for example, 3145728 gives
     * "3.0" with "MB". Anything up to and including 1048576 stays in KB, so 1048576 gives "1024.0"
     * and 1536 gives "1.5".
     */
    public static String getProgressM(long size) {
        if (size > 1048576) {
            return SportUtils.toString(new Object[]{SportUtils.getDF("0.0").format(((double) size) / 1024.0d / 1024.0d), "MB"});
        }
        return SportUtils.toString(new Object[]{SportUtils.getDF("0.0").format(((double) size) / 1024.0d), "KB"});
    }

    /**
     * Returns the total uncompressed bytes written across all file entries, not the zip's own
     * size.
     */
    public static long unzip(String zipPath, String destDir) {
        File sourceFile = new File(zipPath);
        int lastIndexOf = sourceFile.getName().lastIndexOf('.');
        // The working directory is the zip's name without its last extension, so "/t/123_7.zip"
        // unpacked into "/t" uses "/t/123_7". A name with no dot, such as "abc", uses "abc_".
        File unzipDir = lastIndexOf == -1 ? new File(destDir, sourceFile.getName() + "_") : new File(destDir, sourceFile.getName().substring(0, lastIndexOf));
        if (!unzipDir.exists()) {
            unzipDir.mkdirs();
        } else if (unzipDir.isFile()) {
            unzipDir.delete();
            unzipDir.mkdirs();
        }
        ZipFile zipFile = null;
        long total = 0;
        try {
            zipFile = new ZipFile(sourceFile);
            Enumeration entries = zipFile.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry.isDirectory()) {
                    new File(unzipDir, zipEntry.getName()).mkdir();
                } else {
                    File destFile = new File(unzipDir, zipEntry.getName());
                    // Reject entries that would be written outside the unzip directory
                    if (!destFile.getCanonicalPath().startsWith(unzipDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Illegal zip entry: " + zipEntry.getName());
                    }
                    if (!destFile.getParentFile().exists()) {
                        destFile.getParentFile().mkdirs();
                    }
                    try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
                         InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry))) {
                        int read;
                        while ((read = inputStream.read(buffer, 0, 1024)) != -1) {
                            outputStream.write(buffer, 0, read);
                            // Counts only bytes actually written, which is why the total matches
                            // what getFileSize later measures for the unpacked files.
                            total += (long) read;
                        }
                        outputStream.flush();
                    }
                }
            }
        } catch (Exception e) {
            SLog.e(e);
            // On any failure the zip is deleted, so the next isHaveTrainRes call falls back to the
            // size check rather than retrying the same archive.
            sourceFile.delete();
            throw new RuntimeException("资源出现错误");
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    SLog.e("IOException=" + e);
                }
            }
        }
        // Move the unpacked entries up into the destination directory, replacing existing ones
        for (File child : unzipDir.listFiles()) {
            File target = new File(destDir, child.getName());
            if (target.exists()) {
                deleteDir(target);
                child.renameTo(new File(destDir, child.getName()));
            } else {
                child.renameTo(target);
            }
        }
        // Removes the archive once unpacked, so a later isHaveTrainRes takes the size-comparison
        // branch. The working directory is deleted after its children have been moved out.
        sourceFile.delete();
        unzipDir.delete();
        return total;
    }

    /**
     * Removes file and everything beneath it, descending into subdirectories. Does nothing when
     * file does not exist.
     */
    private static void deleteDir(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].exists() && files[i].isDirectory()) {
                        deleteDir(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Sums file lengths recursively through subdirectories; a missing path counts as 0 and a plain
     * file as its own length.
     */
    public static long getFileSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long count = 0;
        for (File child : file.listFiles()) {
            count += getFileSize(child);
        }
        return count;
    }

    /**
     * The same url and trainId always give the same path. For example, a url hashing to -42 with
     * trainId 7 gives TRAINING_PATH/-42_7.zip, because the hash code can be negative.
     */
    public static String getTrainZipFilePath(String url, long trainId) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticVariable.TRAINING_PATH);
        sb.append(File.separator);
        sb.append(url.hashCode());
        sb.append("_");
        sb.append(trainId);
        sb.append(".zip");
        return sb.toString();
    }

    /**
     * The path depends only on actionId, for example action_15.mp4 for id 15.
     */
    public static String getActionFilePath(String url, long actionId) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticVariable.ACTION_CACHE_PATH);
        sb.append(File.separator);
        sb.append("action_");
        sb.append(actionId);
        sb.append(".mp4");
        return sb.toString();
    }

    /**
     * Forces the view visible (0 is View.VISIBLE). State 0 shows the join text, 1 shows the start
     * text, and every other value shows the go text, each with its matching background colour.
     */
    public static void setTrainButtonState(TextView textView, int state) {
        SLog.d("TrainUtils", "state=" + state);
        if (textView.getVisibility() != 0) {
            textView.setVisibility(0);
        }
        if (state == 0) {
            textView.setText(R.string.train_jointrain);
            textView.setBackgroundColor(textView.getResources().getColor(R.color.train_jointrain_bg));
        } else if (state == 1) {
            textView.setText(R.string.train_starttrain);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
        } else {
            textView.setText(R.string.train_go);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_go_bg));
        }
        SLog.d("TrainUtils", "color=" + DisplayUtils.getColor(R.color.train_jointrain_bg));
        SLog.d("TrainUtils", "TextView cached color=" + textView.getDrawingCacheBackgroundColor());
    }

    /**
     * Every state clears the rim and bar widths. State 1 shows the start text on the start colour,
     * and 10 shows the same text on the download-pause colour. Any other state shows no text on
     * the go colour.
     */
    public static void setTrainPlanButtonState(Context context, ProgressWheel progressWheel, int state) {
        if (state == 1) {
            progressWheel.setRimWidth(DisplayUtils.dp2px(0.0f));
            progressWheel.setBarWidth(DisplayUtils.dp2px(0.0f));
            progressWheel.setText(context.getString(R.string.train_starttrain));
            progressWheel.setCircleColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
        } else if (state == 10) {
            progressWheel.setRimWidth(DisplayUtils.dp2px(0.0f));
            progressWheel.setBarWidth(DisplayUtils.dp2px(0.0f));
            progressWheel.setText(context.getString(R.string.train_starttrain));
            progressWheel.setCircleColor(DisplayUtils.getColor(R.color.train_download_pause));
        } else {
            progressWheel.setRimWidth(DisplayUtils.dp2px(0.0f));
            progressWheel.setBarWidth(DisplayUtils.dp2px(0.0f));
            progressWheel.setText("");
            progressWheel.setCircleColor(DisplayUtils.getColor(R.color.train_go_bg));
        }
    }

    /**
     * The mapping differs from setTrainButtonState: 1 means join and 0 means start here. A value
     * of -1 shows the go text, and any other value shows the start text on the closed background.
     */
    public static void setCourseButtonState(TextView textView, int state) {
        if (textView.getVisibility() != 0) {
            textView.setVisibility(0);
        }
        if (state == 1) {
            textView.setText(R.string.train_joincourse);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_jointrain_bg));
        } else if (state == 0) {
            textView.setText(R.string.train_startcourse);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_starttrain_bg));
        } else if (state == -1) {
            textView.setText(R.string.train_go_course);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_go_bg));
        } else {
            textView.setText(R.string.train_startcourse);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_start_close_bg));
        }
    }

    /**
     * Matches setCourseButtonState except that state 0 uses the join background colour instead of
     * the start one.
     */
    public static void setPlanCourseButtonState(TextView textView, int state) {
        if (textView.getVisibility() != 0) {
            textView.setVisibility(0);
        }
        if (state == 1) {
            textView.setText(R.string.train_joincourse);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_jointrain_bg));
        } else if (state == 0) {
            textView.setText(R.string.train_startcourse);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_jointrain_bg));
        } else if (state == -1) {
            textView.setText(R.string.train_go_course);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_go_bg));
        } else {
            textView.setText(R.string.train_startcourse);
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.train_start_close_bg));
        }
    }

    /**
     * Type 0 is timed: the shown value is perVideoNum times perVideoTime, for example 3 × 10 = 30.
     * Type 1 shows perVideoNum alone. The repeat count is added through the train_x_ formats only
     * when repeatArry exceeds 1, and other types clear the text.
     */
    public static void showCiAndMiao(TextView textView, TrainActionBean trainActionBean) {
        if (trainActionBean.type == 0) {
            if (trainActionBean.repeatArry > 1) {
                textView.setText(SportUtils.format(R.string.train_x_miao, Integer.valueOf(trainActionBean.repeatArry), Integer.valueOf(trainActionBean.perVideoNum * trainActionBean.perVideoTime)));
            } else {
                textView.setText(SportUtils.format(R.string.train_miao, Integer.valueOf(trainActionBean.perVideoNum * trainActionBean.perVideoTime)));
            }
        } else if (trainActionBean.type == 1) {
            if (trainActionBean.repeatArry > 1) {
                textView.setText(SportUtils.format(R.string.train_x_ci, Integer.valueOf(trainActionBean.repeatArry), Integer.valueOf(trainActionBean.perVideoNum)));
            } else {
                textView.setText(SportUtils.format(R.string.train_ci, Integer.valueOf(trainActionBean.perVideoNum)));
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * The checks run in a fixed order, and each call reaches canDownload at most once. An active
     * download job blocks with a toast. A saved "sp_training_wifi" preference allows the download
     * before any network check, so it also applies with no network. Wi-Fi allows it next, no
     * network shows a toast, and only mobile data reaches the confirmation dialog.
     */
    public static void showDownloadTip(final Context context, final DownloadTipCallBack downloadTipCallBack, String needFlow) {
        if (Download.isCurrentHaveDownloadingJob()) {
            ToastUtils.show(context.getString(R.string.train_please_wait_to_download_complete));
        } else if (SharedPreferencesUtils.getSharedPreferences(context, "sp_training_wifi", false)) {
            downloadTipCallBack.canDownload();
        } else if (NetUtils.isWifi(context)) {
            downloadTipCallBack.canDownload();
        } else if (NetUtils.isNoNetwork(context)) {
            ToastUtils.show(R.string.feedback_pls_check_network);
        } else {
            AutoAlert autoAlert = new AutoAlert(context, R.layout.training_dialog_no_wifi);
            final CheckBox checkBox = (CheckBox) autoAlert.findViewById(R.id.cb_check);
            TextView textView = (TextView) autoAlert.findViewById(R.id.tv_content);
            // The dialog text embeds needFlow, the size the caller passes in, so the user sees how
            // much data the download needs.
            textView.setText(context.getString(R.string.tip_wifi, new Object[]{needFlow}));
            autoAlert.setOnClick(new AutoAlert.OnClick() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Ticking the box stores the preference, so later calls skip this dialog
                    // through the earlier SharedPreferences check.
                    if (checkBox.isChecked()) {
                        SharedPreferencesUtils.saveSharedPreferences(context, "sp_training_wifi", true);
                    }
                    downloadTipCallBack.canDownload();
                }
            });
            autoAlert.show();
        }
    }

    /**
     * Receives the go-ahead from showDownloadTip, either directly or after the user confirms the
     * mobile-data dialog. It is never called on cancel.
     */
    public interface DownloadTipCallBack {
        void canDownload();
    }
}
