// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): a source of bytes.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface DataSource {

    /** Opens the source; returns the number of bytes it will give, or -1 if unknown. */
    long open(DataSpec dataSpec) throws IOException;

    void close() throws IOException;

    /** Reads up to readLength bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;
}
