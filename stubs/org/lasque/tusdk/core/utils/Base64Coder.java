// Stand-in for TuSDK's Base64 helper (org.lasque.tusdk.core.utils): hands on to android.util.Base64.
package org.lasque.tusdk.core.utils;

import android.util.Base64;

public class Base64Coder {
    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
