package com.galvitro.pro;

import java.net.URI;

/**
 * An entry of a parsed playlist: a variant stream (with stream info) or a media segment.
 */
class PlaylistEntry implements PlaylistItem {

    private final StreamInfo streamInfo;
    private final EncryptionKey key;
    private final int sequence;
    private final URI uri;
    private final String title;
    private final long duration;

    PlaylistEntry(StreamInfo streamInfo, EncryptionKey key, int sequence, URI uri, String title, long duration) {
        this.streamInfo = streamInfo;
        this.key = key;
        this.sequence = sequence;
        this.uri = uri;
        this.title = title;
        this.duration = duration;
    }

    @Override
    public boolean isMediaSegment() {
        return streamInfo == null;
    }

    /** A segment with nothing to fetch ends the stream. */
    @Override
    public boolean isLastSegment() {
        return isMediaSegment() && uri == null;
    }

    @Override
    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    @Override
    public URI getUri() {
        return uri;
    }

    /** The attributes of #EXT-X-STREAM-INF: bandwidth, program id and codecs. */
    static class ByteRange implements StreamInfo {
        private final int bandwidth;
        private final int programId;
        private final String codecs;

        ByteRange(int bandwidth, int programId, String codecs) {
            this.bandwidth = bandwidth;
            this.programId = programId;
            this.codecs = codecs;
        }

        @Override
        public int getBandwidth() {
            return bandwidth;
        }

        @Override
        public int getProgramId() {
            return programId;
        }

        @Override
        public String getCodecs() {
            return codecs;
        }
    }
}
