/*
 * Plays a queue of sound resource ids one after another through a single shared instance. The
 * queue list, the current index and the live player are shared state. The replace and append
 * methods feed the queue into startPlay. Each completion advances the index and calls startPlay
 * again, until the index passes the end and stopMediaPlayer resets everything.
 */
package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerManager {

	private List<Integer> loadResIds = new ArrayList<Integer>();
	private int index;
	Handler mHandler;
	private static MediaPlayerManager mSoundManager;
	private Context mContext;
	private MediaPlayer mMediaPlayer;

	private MediaPlayerManager(Context context) {
		this.mContext = context;
		HandlerThread t = new HandlerThread("mediaplay");
		t.start();
		mHandler = new Handler(t.getLooper());
	}

	/**
	 * Created lazily on the first call, so any context passed on later calls is ignored.
	 */
	public static MediaPlayerManager getInstances(Context context) {
		if (mSoundManager == null) {
			mSoundManager = new MediaPlayerManager(context);
		}
		return mSoundManager;
	}

	public void setSoundResources(List<Integer> loadResIds) {
		stopMediaPlayer();
		this.loadResIds.clear();
		this.loadResIds.addAll(loadResIds);
		index = 0;
		startPlay();
	}

	public void addSoundResources(List<Integer> loadResIds) {
		this.loadResIds.addAll(loadResIds);
		// Sizes match only if the queue was empty before this append. For example, appending 3 ids
		// to an empty queue gives 3 == 3, so playback starts. Appending them to a queue of 2 gives
		// 5, so they simply wait their turn.
		if (this.loadResIds.size() == loadResIds.size()) {
			startPlay();
		}
	}

	public void startPlay() {
		// The index passes the end once the last sound completes.
		if (index >= loadResIds.size()) {
			stopMediaPlayer();
			return;
		}

		try {
			MediaPlayer mp = mMediaPlayer;
			mMediaPlayer = MediaPlayer.create(mContext, loadResIds.get(index));
			// A null player means the resource could not be opened, so the whole queue is dropped.
			if (mMediaPlayer == null) {
				index = 0;
				loadResIds.clear();
				return;
			}
			// The player from create is already prepared; stopping it puts it in the stopped
			// state, from which prepare is allowed again.
			mMediaPlayer.stop();
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Finishing sound 0 of 2 moves the index to 1 and plays the second.
							// Finishing that one moves it to 2 and ends the queue.
							index++;
							mMediaPlayer.stop();
							mMediaPlayer.release();
							startPlay();
						}
					});

			mMediaPlayer
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {

						@Override
						public boolean onError(MediaPlayer mp, int what,
											   int extra) {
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
		if (mMediaPlayer != null) {
			// The queue and index are reset only while a player exists.
			index = 0;
			loadResIds.clear();
			try {
				mMediaPlayer.stop();
				mMediaPlayer.release();
			} catch (Exception e) {
			}
			mMediaPlayer = null;
		}
	}
}
