// Stand-in for the Cling band SDK's FirmwareDownloaderListener (not in this tree): the firmware download listener; passes progress to the app's OnClingSdkListener.
package com.tortavia.clingsdk;

public class FirmwareDownloaderListener {
    public void onProgress(long percent) {
        if (ClingSdk.listener != null) ClingSdk.listener.onFirmwareDownloadProgress(percent);
    }

    public void onSucceeded() {
        if (ClingSdk.listener != null) ClingSdk.listener.onFirmwareDownloadSucceeded();
    }
}
