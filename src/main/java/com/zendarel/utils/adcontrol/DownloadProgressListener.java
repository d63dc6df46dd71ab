package com.zendarel.utils.adcontrol;

/**
 * Progress of an ad app download in percent; 100 when it has finished.
 */
public interface DownloadProgressListener {

    void onProgress(int percent);
}
