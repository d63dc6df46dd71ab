// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): plays the audio of its sample source with
// android.media.MediaPlayer, which reads the bytes as the source loads them.
package com.google.android.exoplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.IOException;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    /** Message type: volume (a Float, 0..1). */
    public static final int MSG_SET_VOLUME = 1;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);
    }

    private final ExtractorSampleSource source;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private float volume = 1f;

    public MediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
                                        boolean playClearSamplesWithoutKeys, Handler eventHandler,
                                        EventListener eventListener) {
        this.source = (ExtractorSampleSource) source;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    void prepare(final Host host) {
        final long startMs = SystemClock.elapsedRealtime();
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                final long now = SystemClock.elapsedRealtime();
                notifyEvent(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onDecoderInitialized("android.media.MediaPlayer", now, now - startMs);
                    }
                });
                host.onRendererReady(MediaCodecAudioTrackRenderer.this);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                host.onRendererEnded(MediaCodecAudioTrackRenderer.this);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                final String message = "MediaPlayer error " + what + "/" + extra;
                if (!prepared) {
                    notifyEvent(new Runnable() {
                        @Override
                        public void run() {
                            eventListener.onDecoderInitializationError(new DecoderInitializationException(message));
                        }
                    });
                }
                host.onRendererError(MediaCodecAudioTrackRenderer.this, new ExoPlaybackException(message));
                return true;
            }
        });
        source.startLoading(new ExtractorSampleSource.LoadListener() {
            @Override
            public void onLoadStarted() {
                host.onRendererBuffering(MediaCodecAudioTrackRenderer.this);
            }

            @Override
            public void onLoadError(IOException e) {
                host.onRendererError(MediaCodecAudioTrackRenderer.this, new ExoPlaybackException(e));
            }
        });
        try {
            mediaPlayer.setDataSource(source.asMediaDataSource());
            mediaPlayer.prepareAsync();
        } catch (RuntimeException e) {
            host.onRendererError(this, new ExoPlaybackException(e));
        }
    }

    private void notifyEvent(Runnable event) {
        if (eventListener != null && eventHandler != null) {
            eventHandler.post(event);
        }
    }

    @Override
    void start() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    void stop() {
        source.cancelLoading();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME && message instanceof Float) {
            volume = (Float) message;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }
}
