// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): the native speech engine is not available here;
// requests answer with error 21001 (engine not installed).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** MSC's code for "speech component not installed". */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }

    static SpeechError notInstalled() {
        return new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "speech engine not available");
    }
}
