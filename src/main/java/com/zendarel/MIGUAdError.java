package com.zendarel;

import com.zendarel.errormessage.LocalizedMessages;

/**
 * Failure of an ad request or ad event. Codes 71000 + n are the SDK's own (n indexes the
 * LocalizedMessages table, e.g. 71003 invalid request, 71005 invalid appid); other codes are the
 * HTTP status or the ad server's response code.
 */
public class MIGUAdError extends Exception {

    private final int errorCode;

    public MIGUAdError(int errorCode) {
        super(describe(errorCode));
        this.errorCode = errorCode;
    }

    private static String describe(int code) {
        if (code > 71000 && code < 72000) {
            return code + ": " + LocalizedMessages.getAdMessage(code - 71000);
        }
        return code + ": " + LocalizedMessages.getErrorInfo(LocalizedMessages.ERROR_CODE_LABEL_INDEX);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
