// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): a chunk source offering several tracks (unused here:
// the app passes none).
package com.google.android.exoplayer.chunk;

public interface MultiTrackChunkSource {
}
