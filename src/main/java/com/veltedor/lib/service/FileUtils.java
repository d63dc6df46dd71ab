package com.veltedor.lib.service;

import android.content.Context;

/**
 * The wristband service's working folder: the files folder of the context the binding screen
 * hands over in mContext (empty until one is set).
 */
public class FileUtils {
    public static Context mContext;

    public static String createRootPath() {
        if (mContext == null) {
            return "";
        }
        return mContext.getFilesDir().getAbsolutePath();
    }
}
