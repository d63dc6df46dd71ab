// Stand-in for the vendor util wd.android.util.util.EnvironmentInfo: storage state and the disk
// cache folder, read from android.os.Environment and the Context.
package wd.android.util.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class EnvironmentInfo {

    private EnvironmentInfo() {
    }

    public static boolean isExternalStorageUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder uniqueName under the external cache dir when external storage is usable, else under
     * the internal cache dir; created when missing.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        if (isExternalStorageUsable()) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
