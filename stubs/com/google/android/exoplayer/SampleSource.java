// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): where a renderer's media comes from.
package com.google.android.exoplayer;

public interface SampleSource {
}
