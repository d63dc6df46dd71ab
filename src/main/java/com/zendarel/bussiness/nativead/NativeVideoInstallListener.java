package com.zendarel.bussiness.nativead;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.adcontrol.AdClickListenerHolder;

/**
 * Follows the download started from a native video ad and logs its progress.
 */
class NativeVideoInstallListener implements AdClickListenerHolder {

    private final NativeVideoData data;

    NativeVideoInstallListener(NativeVideoData data) {
        this.data = data;
    }

    @Override
    public void onProgress(int percent) {
        Logger2.d("Ad_Android_SDK", data.getTitle() + " download " + percent + "%");
    }
}
