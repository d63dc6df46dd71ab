// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): the MP3 format.
package com.google.android.exoplayer.extractor.mp3;

import com.google.android.exoplayer.extractor.Extractor;

public final class Mp3Extractor implements Extractor {
}
