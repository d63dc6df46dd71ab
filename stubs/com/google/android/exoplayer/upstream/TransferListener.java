// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): told of a data source's transfers.
package com.google.android.exoplayer.upstream;

public interface TransferListener {

    void onTransferStart();

    void onBytesTransferred(int bytesTransferred);

    void onTransferEnd();
}
