// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): the native speech engine is not available here;
// requests answer with error 21001 (engine not installed).
package com.iflytek.cloud;

import android.content.Context;

/** The SDK's global set-up: keeps the parameters it was created with. */
public class SpeechUtility {
    private static SpeechUtility sUtility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }
}
