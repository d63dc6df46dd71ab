/*
 * Plays a list of sound resources one after another through a single shared instance. getInstances
 * creates that instance with the first context it receives, and later contexts are ignored.
 * setSoundResources stores the list and resets the position, and startPlay needs a list set first.
 * Each completion increments index and calls startPlay again, which releases the previous player
 * before creating the next one. When index passes the end of the list, playback stops.
 */
package com.milelio.shanpao.tool;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;

/**
 * 多媒体播放器
 * 
 */
public class MediaPlayerManager {

    /**
     * This is the player for the current clip, and it is null between clips and after any failure.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The static singleton keeps the first context for as long as the class stays loaded.
     */
    private static MediaPlayerManager mSoundManager;
    private Context mContext;
    private List<Integer> loadResIds;
    /**
     * This is the position in loadResIds of the clip being played, and only the completion
     * listener advances it.
     */
    private int index;

    private MediaPlayerManager(Context mContext) {
        this.mContext = mContext;
    }

    public static MediaPlayerManager getInstances(Context context) {
        if (mSoundManager == null) {
            mSoundManager = new MediaPlayerManager(context);
        }
        return mSoundManager;
    }

    public void setSoundResources(List<Integer> loadResIds) {
        this.loadResIds = loadResIds;
        // Resetting to 0 starts a new list from its first item; a clip already playing is not
        // stopped.
        this.index = 0;
    }

    public void startPlay() {
        // The previous clip's player is stopped and released before a new one is created, so only
        // one exists at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if(index >= loadResIds.size()){
        	stopMediaPlayer();
        }else{
        	try {
            	// MediaPlayer.create returns an already prepared player, or null if creation
            	// fails.
            	mMediaPlayer = MediaPlayer.create(mContext, loadResIds.get(index));
                if (mMediaPlayer != null) {
                    // Stopping moves the prepared player to the Stopped state, from which
                    // prepare() is required before start().
                    mMediaPlayer.stop();
                }
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // Each completion advances to the next resource and re-enters startPlay, which
                // releases this player first.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // 播放下一个资源
                        index++;
                        startPlay();
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false reports the error as unhandled, and by MediaPlayer's
                        // contract the OnCompletionListener is then called.
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        return false;
                    }
                });
            } catch (IllegalStateException e) {
                // Every failure path, including a null from create that makes prepare throw,
                // releases any player and stops advancing, because no completion listener is
                // attached.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }

            } catch (IOException e) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        }
    }

    private void removeAllIds() {
        loadResIds = null;
    }

    /**
     * Stop comes before release, and the null check makes repeated calls harmless.
     */
    private void stopMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
