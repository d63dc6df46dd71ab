// Stand-in for the iFlytek AIUI resource helper (com.iflytek.aiui.pro): resolves a resource path for the engine.
package com.iflytek.aiui.pro;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceHelper {
    public enum ResourceType {
        assets, res, path
    }

    /**
     * A file path stays as it is; an asset (or packaged resource file) is copied once into the
     * app's files folder and that copy's absolute path is returned. A failed copy leaves the path unchanged.
     */
    public static String resolvePath(Context context, ResourceType type, String path) {
        if (type == ResourceType.path) {
            return path;
        }
        File out = new File(context.getFilesDir(), path);
        if (out.exists()) {
            return out.getAbsolutePath();
        }
        out.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(path); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            out.delete();
            return path;
        }
    }
}
