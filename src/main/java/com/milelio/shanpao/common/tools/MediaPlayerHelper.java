/*
 * Plays a queue of raw audio resource ids one after another. loadResIds holds the queue, mIndex
 * the position and mMediaPlayer the current player. startPlay starts a new thread that creates and
 * starts a player for the id at mIndex, and the completion listener advances mIndex and calls
 * startPlay again. Once mIndex passes the end, or on an error, stopMediaPlayer releases the player
 * and empties the queue.
 */
package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.media.MediaPlayer;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：处理音频播放<br>
 * 
 */
public class MediaPlayerHelper {
	private Context mContext = ShanPaoApplication.getInstance();
	private MediaPlayer mMediaPlayer;
	private List<Integer> loadResIds = new ArrayList<Integer>();
	private int mIndex;

	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mMediaPlayer != null) {
				mIndex++;
				mMediaPlayer.stop();
				mMediaPlayer.release();
				startPlay();
			}
		}
	};

	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			stopMediaPlayer();
			return false;
		}
	};
	private Runnable mRunnable = new Runnable() {
		@Override
		public synchronized void run() {
			try {
				if (mMediaPlayer != null) {
					mMediaPlayer.release();
				}
				mMediaPlayer = MediaPlayer.create(mContext, loadResIds.get(mIndex));
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
				}

				mMediaPlayer.setOnCompletionListener(mOnCompletionListener);

				mMediaPlayer.setOnErrorListener(mOnErrorListener);

				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (Exception ex) {
				Logger.getLog(MediaPlayerHelper.class).warn(ex.getMessage());
				mIndex = 0;
				loadResIds.clear();
				stopMediaPlayer();
			}
		}
	};

	/**
	 * 采用队列形式播放音频文件：下一条播放，必须保证前一条播放完成<br>
	 * 加载新的音频资源<br>
	 * 
	 * @param loadResIds
	 *            音频标识
	 */
	public void setSoundResources(List<Integer> loadResIds) {
		stopMediaPlayer();
		this.loadResIds.clear();
		this.loadResIds.addAll(loadResIds);
		mIndex = 0;
		startPlay();
	}

	/**
	 * 追加新的音频资源，在当前已经存在队列的情况下
	 * 排在队列末尾；队列原本为空时立即开始播放
	 * @param loadResIds
	 */
	public void addSoundResources(List<Integer> loadResIds) {
		this.loadResIds.addAll(loadResIds);
		// The sizes match only when the queue was empty before. For example, adding two ids to an
		// empty queue gives 2 == 2 and starts playback; otherwise the new ids wait their turn.
		if (this.loadResIds.size() == loadResIds.size()) {
			startPlay();
		}
	}

	public boolean isPlaying() {
		// Stays true between clips, while the next player is being created.
		return mMediaPlayer != null || loadResIds.size() > 0;
	}

	private void startPlay() {
		if (mIndex >= loadResIds.size()) {
			stopMediaPlayer();
		} else {
			new Thread(mRunnable).start();
		}
	}

	public void stopMediaPlayer() {
		if (mMediaPlayer != null) {
			mIndex = 0;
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
