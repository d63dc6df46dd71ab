package com.milelio.shanpao.external.ugcmusic.interfaces;

/**
 * Reports whether a music file download completed or failed.
 */
public interface DownloadCallback {

    void onComplete();

    void onFailure();

}
