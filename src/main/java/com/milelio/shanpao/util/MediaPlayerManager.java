/*
 * Plays a queue of raw sound resource names one after another through one shared MediaPlayer.
 * setSoundResources replaces the queue and starts from its first name, while addSoundResources
 * appends and starts only when the queue was empty. startPlay plays the name at index, and its
 * completion listener advances index and calls startPlay again, so the queue drains itself.
 * stopMediaPlayer releases the player and resets index and queue; it ends the queue and handles
 * errors.
 */
package com.milelio.shanpao.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerManager {

    private MediaPlayer mMediaPlayer;

    private Context mContext;

    /**
     * Process-wide instance handed out by getInstances.
     */
    private static MediaPlayerManager mSoundManager;

    /**
     * Queue of raw resource names; index points at the one now playing.
     */
    private List<String> loadResIds = new ArrayList<String>();

    private int index;

    Handler mHandler;

    private MediaPlayerManager(Context context) {
        this.mContext = context;
        HandlerThread thread = new HandlerThread("mediaplay");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Lazily creates the single instance; later calls return it and ignore their context argument.
     */
    public static MediaPlayerManager getInstances(Context context) {
        if (mSoundManager == null) {
            mSoundManager = new MediaPlayerManager(context);
        }
        return mSoundManager;
    }

    public void setSoundResources(List<String> resIds) {
        // Stops the current sound first, so the new list replaces it instead of following it.
        stopMediaPlayer();
        loadResIds.clear();
        loadResIds.addAll(resIds);
        index = 0;
        startPlay();

    }

    public void addSoundResources(List<String> resIds) {
        loadResIds.addAll(resIds);
        // Sizes match only when the queue was empty before the append, so a running sequence is
        // not restarted; queue [a] plus [b] gives 2 versus 1, and b just plays after a.
        if (loadResIds.size() == resIds.size()) {
            startPlay();
        }
    }

    public void startPlay() {
        // Past the last name the sequence is over, so the player is released and the state reset.
        if (index >= loadResIds.size()) {
            stopMediaPlayer();
            return;
        }
        try {
            // The name is looked up as a raw resource of this package; an unknown name gives id 0.
            int resId = mContext.getResources().getIdentifier(loadResIds.get(index), "raw",
                    mContext.getPackageName());
            MediaPlayer temp = mMediaPlayer;
            mMediaPlayer = MediaPlayer.create(mContext, resId);
            // Creation failed: the whole queue is dropped and nothing plays.
            if (mMediaPlayer == null) {
                index = 0;
                loadResIds.clear();
                return;
            }
            // create returns a prepared player; stop then prepare bring it back to the prepared
            // state before start.
            mMediaPlayer.stop();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Advance before releasing this player so the recursive startPlay picks the
                    // next name.
                    index++;
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    startPlay();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopMediaPlayer();
                    return false;
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopMediaPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            stopMediaPlayer();
        }
    }

    public void stopMediaPlayer() {
        // With no player this does nothing, leaving index and queue untouched.
        if (mMediaPlayer != null) {
            index = 0;
            loadResIds.clear();
            // If stop throws, as on a player already released by the completion listener, release
            // is skipped but the reference is still cleared.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
            }
            mMediaPlayer = null;
        }
    }
}
