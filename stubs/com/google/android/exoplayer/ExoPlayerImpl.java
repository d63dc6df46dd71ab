// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): the player's state machine over its renderers;
// listeners hear of changes on the thread that made the player.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer, TrackRenderer.Host {

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<Listener>();
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private volatile int playbackState = STATE_IDLE;
    private volatile boolean playWhenReady;
    /** Bumped by prepare and stop, so that late reports of an older preparation are dropped. */
    private int generation;

    ExoPlayerImpl(int rendererCount) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        stopRenderers();
        this.renderers = renderers;
        generation++;
        changeState(STATE_PREPARING);
        for (TrackRenderer renderer : renderers) {
            renderer.prepare(this);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        applyPlayWhenReady();
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayWhenReadyCommitted();
                }
            }
        });
    }

    private void applyPlayWhenReady() {
        for (TrackRenderer renderer : renderers) {
            if (playWhenReady && playbackState == STATE_READY) {
                renderer.start();
            } else {
                renderer.pause();
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void stop() {
        stopRenderers();
        generation++;
        changeState(STATE_IDLE);
    }

    private void stopRenderers() {
        for (TrackRenderer renderer : renderers) {
            renderer.stop();
        }
    }

    @Override
    public void release() {
        stopRenderers();
        renderers = new TrackRenderer[0];
        generation++;
        playbackState = STATE_IDLE;
        eventHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        if (target == null) {
            return;
        }
        try {
            target.handleMessage(messageType, message);
        } catch (final ExoPlaybackException e) {
            onError(e);
        }
    }

    private void changeState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Runs a renderer report on the listener thread, unless a newer prepare or stop came first. */
    private void report(final Runnable change) {
        final int expected = generation;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (expected == generation) {
                    change.run();
                }
            }
        });
    }

    @Override
    public void onRendererBuffering(TrackRenderer renderer) {
        report(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_PREPARING) {
                    changeState(STATE_BUFFERING);
                }
            }
        });
    }

    @Override
    public void onRendererReady(TrackRenderer renderer) {
        report(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_PREPARING) {
                    changeState(STATE_BUFFERING);
                }
                changeState(STATE_READY);
                applyPlayWhenReady();
            }
        });
    }

    @Override
    public void onRendererEnded(TrackRenderer renderer) {
        report(new Runnable() {
            @Override
            public void run() {
                changeState(STATE_ENDED);
            }
        });
    }

    @Override
    public void onRendererError(TrackRenderer renderer, final ExoPlaybackException error) {
        report(new Runnable() {
            @Override
            public void run() {
                onError(error);
            }
        });
    }

    private void onError(ExoPlaybackException error) {
        stopRenderers();
        generation++;
        for (Listener listener : listeners) {
            listener.onPlayerError(error);
        }
        changeState(STATE_IDLE);
    }
}
