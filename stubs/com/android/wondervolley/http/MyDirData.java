// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.http.MyDirData):
// the app's data folders, under external files storage when mounted, else internal files.
package com.android.wondervolley.http;

import android.content.Context;

import java.io.File;

import wd.android.util.util.EnvironmentInfo;

public class MyDirData {

    private final Context context;

    public MyDirData(Context context) {
        this.context = context;
    }

    /** The folder name under the app's data root, created when missing. */
    public File getDir(String name) {
        File base = null;
        if (EnvironmentInfo.isExternalStorageUsable()) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
