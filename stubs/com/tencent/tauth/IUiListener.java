// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): QQ sign-in service; nobody is signed in unless the app sets a session.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
