// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): a renderer of one track, driven by the player.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    /** What a renderer reports to its player. */
    interface Host {
        void onRendererBuffering(TrackRenderer renderer);

        void onRendererReady(TrackRenderer renderer);

        void onRendererEnded(TrackRenderer renderer);

        void onRendererError(TrackRenderer renderer, ExoPlaybackException error);
    }

    abstract void prepare(Host host);

    abstract void start();

    abstract void pause();

    abstract void stop();

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
