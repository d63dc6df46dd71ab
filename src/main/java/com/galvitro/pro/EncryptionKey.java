package com.galvitro.pro;

import java.net.URI;

/**
 * The #EXT-X-KEY in force for the following segments: its method and the key's URI.
 */
public class EncryptionKey {

    private final String method;
    private final URI uri;

    public EncryptionKey(String method, URI uri) {
        this.method = method;
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public URI getUri() {
        return uri;
    }
}
