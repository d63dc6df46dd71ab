// Stand-in for the TuSDK log (org.lasque.tusdk.core.utils): writes to android.util.Log.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    public static void d(String format, Object... args) {
        Log.d("TuSdk", String.format(format, args));
    }
}
