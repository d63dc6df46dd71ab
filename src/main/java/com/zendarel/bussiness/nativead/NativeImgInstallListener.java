package com.zendarel.bussiness.nativead;

import com.zendarel.utils.adcontrol.AdClickListenerHolder;

/**
 * Follows the download started from a native image ad: the ad counts as downloading until the
 * download reaches 100 percent.
 */
class NativeImgInstallListener implements AdClickListenerHolder {

    private final NativeImgData data;

    NativeImgInstallListener(NativeImgData data) {
        this.data = data;
    }

    @Override
    public void onProgress(int percent) {
        data.isDownLoading = percent < 100;
    }
}
