/*
 * Playlist entry as read by PlaylistDownloader: segment flags, stream info and URI.
 */
package com.galvitro.pro;

import java.net.URI;

public interface PlaylistItem {
    boolean isMediaSegment();

    boolean isLastSegment();

    StreamInfo getStreamInfo();

    URI getUri();
}
