/*
 * Holds the settings for a JCVideoPlayer, which JCPlayerUtils reads: the no-Wi-Fi notice type, the
 * play URL, the video size and an optional progress listener. Builder assembles them, and the
 * fields cannot be changed after construction.
 */
package com.milelio.shanpao.ui.training.utils.jcproxy;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

public class JCPlayerConfig {

    private int notifyType;

    private JCVideoPlayer.OnProgressChange progressChange;

    private String playUrl;

    /**
     * Raw size; JCPlayerUtils divides it by 1024 and rounds the result to one decimal before
     * passing it to the player.
     */
    private long videoSize;

    public int getNotifyType() {
        return notifyType;
    }

    public JCVideoPlayer.OnProgressChange getProgressChange() {
        return progressChange;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public JCPlayerConfig(Builder builder) {
        this.notifyType = builder.notifyType;
        this.progressChange = builder.progressChange;
        this.playUrl = builder.playUrl;
        this.videoSize = builder.videoSize;
    }

    /**
     * The notify type and URL are required constructor arguments. The listener and size are
     * optional and default to null and 0.
     */
    public static class Builder {
        private int notifyType;

        private JCVideoPlayer.OnProgressChange progressChange;

        private String playUrl;

        private long videoSize;

        public Builder(int notifyType, String playUrl) {
            this.notifyType = notifyType;
            this.playUrl = playUrl;
        }

        public Builder setProgressChangeListener(JCVideoPlayer.OnProgressChange changeListener) {
            this.progressChange = changeListener;
            return this;
        }

        public Builder videoSize(long videoSize) {
            this.videoSize = videoSize;
            return this;
        }

        public JCPlayerConfig build() {
            return new JCPlayerConfig(this);
        }
    }
}
