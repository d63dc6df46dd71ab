// Stand-in for the iFlytek MSC resource helper (com.iflytek.cloud.util).
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public enum RESOURCE_TYPE {
        assets, res, path
    }

    /** The engine's resource path string: the type, then the path ("assets|ivw/x.jet"). */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + "|" + path;
    }
}
