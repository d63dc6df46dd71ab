/*
 * Callback that receives the platform number the user tapped in ShareDialog.
 */
package com.milelio.shanpao.common.three.share2;

public interface ShareDismissListener {
    void onDismiss(int channelId);
}
