// Stand-in for the UnionPay payment plug-in (com.unionpay): the plug-in is not installed here; nothing is ever paid.
package com.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode,
                                 String seType) {
        return PLUGIN_NOT_FOUND;
    }

    /** Asks which device wallet (Samsung/Huawei pay...) is present: none is, so the callback gets an error. */
    public static void getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(null, null, "01", "UnionPay plug-in not installed");
            }
        });
    }
}
