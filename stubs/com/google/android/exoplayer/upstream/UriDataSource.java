// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): a data source reading a URI.
package com.google.android.exoplayer.upstream;

public interface UriDataSource extends DataSource {
    String getUri();
}
