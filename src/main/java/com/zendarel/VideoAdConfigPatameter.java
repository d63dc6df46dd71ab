package com.zendarel;

/**
 * One named value of the video ad configuration, e.g. a video's duration, that the rules of
 * VideoAdConfigResolver are matched against.
 */
public class VideoAdConfigPatameter {

    private final String key;
    private final String value;

    public VideoAdConfigPatameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
