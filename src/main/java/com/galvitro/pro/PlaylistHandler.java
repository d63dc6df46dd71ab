/*
 * Handles message 35 on the playlist's own looper thread by asking its M3u8Downloader to fetch the
 * selected playlist URL as text, with results going back to the PlaylistDownloader.
 */
package com.galvitro.pro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlaylistHandler extends Handler {
    final PlaylistDownloader playlist;

    PlaylistHandler(PlaylistDownloader playlist, Looper looper){
        super(looper);

        this.playlist = playlist;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what){
            case 35:
                playlist.downloader.downloadText(playlist.selectedUrl, playlist);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
