// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): a test on a value.
package com.google.android.exoplayer.util;

public interface Predicate<T> {
    boolean evaluate(T input);
}
