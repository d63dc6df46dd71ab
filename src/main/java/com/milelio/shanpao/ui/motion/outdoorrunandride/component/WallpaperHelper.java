/*
 * Keeps a JPEG copy of the current system wallpaper at one fixed path on external storage, reads
 * it back as a drawable and deletes it. Every operation first checks that external storage is
 * mounted. saveWallpaper writes only when no file exists yet, so an existing copy is never
 * refreshed. deleteCachedWallpaper runs the deletion on SPExecutor's disk IO executor.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存背景壁纸到SD卡目录，访问SD卡需要动态申请权限（WRITE_EXTERNAL_STORAGE）
 */
public class WallpaperHelper {

    private static final String WALLPAPER_FILE_NAME = "wallpaper.jpg";
    /**
     * Resolved once at class load from the external storage directory at that moment.
     */
    private static final String WALLPAPER_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/shanpao/";

    public boolean isWallpaperExists() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File wallpaper = new File(WALLPAPER_DIR_PATH, WALLPAPER_FILE_NAME);
            return wallpaper.exists();
        }
        return false;
    }

    public BitmapDrawable getWallpaperDrawable() {
        if (isWallpaperExists()) {
            // createFromPath returns null if the file cannot be decoded, and then this method
            // returns null as well.
            return (BitmapDrawable) BitmapDrawable.createFromPath(WALLPAPER_DIR_PATH + WALLPAPER_FILE_NAME);
        }
        return null;
    }

    public synchronized boolean saveWallpaper(Context context) {
        if (isWallpaperExists()) {
            // An existing file counts as success, even if it came from an earlier wallpaper.
            return true;
        }

        WallpaperManager wm = WallpaperManager.getInstance(context);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) wm.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File parentFile = new File(WALLPAPER_DIR_PATH);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            File file = new File(WALLPAPER_DIR_PATH, WALLPAPER_FILE_NAME);
            boolean saved = false;

            try (FileOutputStream fos = new FileOutputStream(file)) {
                // JPEG at quality 60. If compress reports failure, the partly written file is
                // deleted so that isWallpaperExists does not report it.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)) {
                    fos.flush();
                    fos.close();
                    saved = true;
                } else {
                    file.delete();
                }

            } catch (FileNotFoundException e) {
                // If the file could not be opened, nothing was written, so there is nothing to
                // delete.
                SLog.w(WallpaperHelper.class.getSimpleName(), e.getMessage());
            } catch (IOException e) {
                SLog.w(WallpaperHelper.class.getSimpleName(), e.getMessage());
                file.delete();
            } finally {
                // Runs for every outcome. It recycles the wallpaper bitmap and makes
                // WallpaperManager drop its loaded copy, so the drawable taken above must not be
                // used after this.
                bitmapDrawable.getBitmap().recycle();
                wm.forgetLoadedWallpaper();
            }
            // Returns false when the write failed or storage is not mounted.
            return saved;
        }
        return false;
    }

    /**
     * Removes only a regular file at the cached path. A missing file or unmounted storage leaves
     * things as they are.
     */
    private synchronized static void deleteWallpaper() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(WALLPAPER_DIR_PATH, WALLPAPER_FILE_NAME);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    public static void deleteCachedWallpaper() {
        SPExecutor.get().getDiskIOThreadExecutor().execute(() -> {
            deleteWallpaper();
        });
    }
}
