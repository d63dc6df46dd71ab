/*
 * Supplies share text before sharing, then reports success or failure.
 */
package com.milelio.shanpao.ui.community;

public interface TextShareCallback {
    //开始分享前获得文字内容
    String OnStart();

    void OnSuccess();

    void OnFailure();
}
