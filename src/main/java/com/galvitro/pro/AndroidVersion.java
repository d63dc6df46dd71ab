package com.galvitro.pro;

import android.os.Build;

/**
 * Platform version checks of the cache helpers.
 */
class AndroidVersion
{
    static boolean hasFroyo()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    static boolean hasGingerbread()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
