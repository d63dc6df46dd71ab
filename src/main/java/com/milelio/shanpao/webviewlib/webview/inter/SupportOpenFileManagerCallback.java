package com.milelio.shanpao.webviewlib.webview.inter;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Opens a file chooser for an input of type file; one of the two value callbacks is set, depending on the API level.
 */
public interface SupportOpenFileManagerCallback {
    boolean openFileManager(ValueCallback<Uri> filePath, String acceptType, String capture,
                            ValueCallback<Uri[]> filePaths, WebChromeClient.FileChooserParams fileChooserParams);
}
