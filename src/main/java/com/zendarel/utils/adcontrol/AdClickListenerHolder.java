package com.zendarel.utils.adcontrol;

/**
 * What an ad item hands to the download side after a click: it follows the progress of the
 * download that the click started.
 */
public interface AdClickListenerHolder extends DownloadProgressListener {
}
