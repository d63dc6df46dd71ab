// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): QQ sign-in service; nobody is signed in unless the app sets a session.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
