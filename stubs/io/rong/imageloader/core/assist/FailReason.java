// Stand-in for the image loader bundled with RongCloud IMKit (io.rong.imageloader): hands on to Universal Image Loader (com.nostra13.universalimageloader).
package io.rong.imageloader.core.assist;

public class FailReason {
    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }

    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }
}
