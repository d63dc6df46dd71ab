package com.galvitro.pro;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays a local file, given by its path or as an open stream of a cache entry, through
 * android.media.MediaPlayer.
 */
public class LocalPlayer implements Player, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener
{
    private final String path;

    private FileInputStream instream;

    private MediaPlayer mediaPlayer;

    private PlayerListener listener;

    private final PlaybackState playbackState = new PlaybackState();

    public LocalPlayer(String path)
    {
        this.path = path;
    }

    public LocalPlayer(FileInputStream instream)
    {
        this.path = null;
        this.instream = instream;
    }

    @Override
    public void setListener(PlayerListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void play()
    {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            if (instream != null) {
                mediaPlayer.setDataSource(instream.getFD());
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // the same code StreamPlayer reports for a source it cannot open
            playbackState.setState(4);
            if (listener != null) {
                listener.onError(2080);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mp.start();
        playbackState.setState(3);
        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        playbackState.setState(4);
        if (listener != null) {
            listener.onStateChanged(false);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        playbackState.setState(4);
        if (listener != null) {
            listener.onError(what);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        if (listener != null) {
            listener.onBuffer(percent);
        }
    }

    @Override
    public void resume()
    {
        if (mediaPlayer != null && playbackState.getState() == 2) {
            mediaPlayer.start();
            playbackState.setState(3);
        }
    }

    @Override
    public void pause()
    {
        if (mediaPlayer != null && playbackState.getState() == 3) {
            mediaPlayer.pause();
            playbackState.setState(2);
        }
    }

    @Override
    public void stop()
    {
        if (mediaPlayer != null && playbackState.getState() != 4) {
            mediaPlayer.stop();
            playbackState.setState(4);
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }
    }

    @Override
    public void release()
    {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState.setState(4);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume)
    {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public int getState()
    {
        return playbackState.getState();
    }
}
