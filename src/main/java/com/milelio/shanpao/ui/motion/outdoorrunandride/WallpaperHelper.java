/*
 * Caches the system wallpaper as a JPEG file on external storage and loads it back as a drawable.
 * Every method works on the same fixed path and treats storage that is not mounted as having no
 * file. saveWallpaper writes only when no cached file exists, and deleteCachedWallpaper removes
 * the file on a new background thread.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.milelio.shanpao.common.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperHelper {
    /**
     * Resolved once when the class loads, from the external storage root.
     */
    private final static String WALLPAPER_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/shanpao/";
    private final static String WALLPAPER_FILE_NAME = "wallpaper.jpg";

    /**
     * if wallpaper exists
     */
    boolean isWallpaperExists() {
        // Returns false whenever external storage is not mounted, even if the file is there.
        boolean flag = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(WALLPAPER_DIR_PATH, WALLPAPER_FILE_NAME);
            flag = file.exists();
        }
        return flag;

    }

    /**
     * if has wallpaper， return the wallpaper drawable
     */
    public BitmapDrawable getWallpaperDrawable() {
        BitmapDrawable bitmapDrawable = null;
        // Left null when the file is missing or storage is unmounted, so callers get null in those
        // cases.
        if (isWallpaperExists()) {
            bitmapDrawable = (BitmapDrawable) BitmapDrawable.createFromPath(WALLPAPER_DIR_PATH + WALLPAPER_FILE_NAME);
        }
        return bitmapDrawable;
    }

    /**
     * save wallpaper image
     */
    public synchronized boolean saveWallpaper(Context context) {
        boolean flag = true;
        // An existing cached file counts as success, so true is returned without reading the
        // system wallpaper.
        if (!isWallpaperExists()) {
            WallpaperManager wpManager = WallpaperManager.getInstance(context);
            BitmapDrawable bd = (BitmapDrawable) wpManager.getDrawable();
            Bitmap bitamp = bd.getBitmap();

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(WALLPAPER_DIR_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(WALLPAPER_DIR_PATH, WALLPAPER_FILE_NAME);
                try {
                    FileOutputStream fileOutput = new FileOutputStream(file);
                    try {
                        // Written as JPEG at quality 60; a false result from compress marks the
                        // save as failed.
                        if (bitamp.compress(Bitmap.CompressFormat.JPEG, 60, fileOutput)) {
                            fileOutput.flush();
                        } else {
                            flag = false;
                        }
                    } finally {
                        // The inner finally closes the stream even if compress throws; an
                        // IOException from close reaches the handler below.
                        fileOutput.close();
                    }
                } catch (FileNotFoundException fe) {
                    Logger.getLog(WallpaperHelper.class).warn(fe.getMessage());
                    flag = false;
                } catch (IOException ie) {
                    Logger.getLog(WallpaperHelper.class).warn(ie.getMessage());
                    flag = false;
                } finally {
                    // A failed write deletes the file so later existence checks do not pick up a
                    // partial image.
                    if (!flag) {
                        file.delete();
                    }
                    // The system wallpaper bitmap is recycled and WallpaperManager's loaded copy
                    // dropped after every attempt, whether it succeeded or not.
                    bd.getBitmap().recycle();
                    wpManager.forgetLoadedWallpaper();
                }
            } else {
                flag = false;
            }

        }
        return flag;
    }

    /**
     * delete wallpaper
     */
    private synchronized static void deleteWallpaper() {
        // Deletes only a regular file at the cache path, and only when storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(WALLPAPER_DIR_PATH, WALLPAPER_FILE_NAME);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Returns at once; the deletion runs on its own thread, so the file may still exist just after
     * this call.
     */
    public static void deleteCachedWallpaper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteWallpaper();
            }
        }).start();
    }

}
