// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): the container format of a stream (the
// player hands the bytes to the platform decoder, which finds the format itself).
package com.google.android.exoplayer.extractor;

public interface Extractor {
}
