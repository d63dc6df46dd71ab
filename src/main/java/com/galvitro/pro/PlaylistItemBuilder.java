/*
 * Mutable builder for PlaylistItem objects: setters store fields and return the builder for
 * chaining, and build passes the current values to a new PlaylistEntry. Fields persist across
 * builds until reset or a clear method runs, so one builder can carry a value such as a key from
 * entry to entry.
 */
package com.galvitro.pro;

import java.net.URI;

class PlaylistItemBuilder {

    private StreamInfo streamInfo;
    private EncryptionKey key;
    private long duration = -1;
    private String title;
    private URI uri;
    private int sequence;

    public PlaylistItemBuilder() {
    }

    public PlaylistItemBuilder clearStreamInfo() {
        streamInfo = null;
        return this;
    }

    public PlaylistItemBuilder setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public PlaylistItemBuilder setStreamInfo(int length, int offset, String range) {
        this.streamInfo = new PlaylistEntry.ByteRange(length, offset, range);
        return this;
    }

    public PlaylistItemBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public PlaylistItemBuilder setKey(EncryptionKey key) {
        this.key = key;
        return this;
    }

    public PlaylistItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlaylistItemBuilder setUri(URI uri) {
        this.uri = uri;
        return this;
    }

    public PlaylistItemBuilder clearKey() {
        this.key = null;
        return this;
    }

    /**
     * Restores all six fields to their starting values: sequence 0, duration -1, and the rest
     * null.
     */
    public PlaylistItemBuilder reset() {
        sequence = 0;
        uri = null;

        title = null;
        duration = -1;

        clearKey();
        clearStreamInfo();

        return this;
    }

    public PlaylistItem build() {
        return new PlaylistEntry(streamInfo, key, sequence, uri, title, duration);
    }
}
