/*
 * Runs one queued M3u8Downloader request on the downloader's handler thread, and skips it if the
 * downloader was stopped after the request was posted.
 */
package com.galvitro.pro;

class DownloadTask extends M3u8Downloader.RetryTask {
    final M3u8Downloader owner;
    private final String url;
    private final M3u8Downloader.ContentType type;
    private final M3u8Downloader.DownloadListener2 listener;

    DownloadTask(M3u8Downloader owner, String url, M3u8Downloader.ContentType type, M3u8Downloader.DownloadListener2 listener) {
        // The qualified super call binds the inner RetryTask to this downloader instance.
        owner.super();
        this.owner = owner;
        this.url = url;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.stopped)
            return;

        owner.download(url, type, listener, this);
    }
}
