/*
 * Plays spoken run prompts. Each public method fills mResIds with raw audio resource ids, then
 * playVoice hands a copy to MediaPlayerHelper on a background looper shared by all instances,
 * either replacing the current queue or appending to it. Nothing is queued unless setPlay(true)
 * has been called. Distance, per-minute and hydration prompts can also vibrate the device under
 * their own conditions, and calorie figures are derived from distance, time and weight.
 */
package com.milelio.shanpao.core.sport;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.MediaPlayerHelper;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.run.VoiceUtil;
import com.milelio.shanpao.common.tools.run.calculateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步音乐管理
 * 
 *
 */

public class SportMediaPlayerManger {
	private MediaPlayerHelper mMediaPlayManager = new MediaPlayerHelper();
	private List<Integer> mResIds;
	private Vibrator vibrator; // 震动
	private Handler handler;
	/**
	 * Static so every instance posts to the same thread, which the synchronized block starts once.
	 */
	private static HandlerThread sThread;
	/**
	 * Gate checked by playVoice; while false, prompts are discarded instead of queued.
	 */
	private boolean mIsPlay;

	public SportMediaPlayerManger(Context context) {
		vibrator = (Vibrator) context
		.getSystemService(Context.VIBRATOR_SERVICE);
		mResIds = new ArrayList<Integer>();
		// Playback requests are posted to a shared background looper instead of the caller's thread.
		synchronized (SportMediaPlayerManger.class) {
			if (sThread == null) {
				sThread = new HandlerThread("SportMediaPlayerManger");
				sThread.start();
			}
		}
		handler = new Handler(sThread.getLooper());
	}

	public boolean isPlay() {
		return mIsPlay;
	}

	public void setPlay(boolean isPlay) {
		this.mIsPlay = isPlay;
	}

	public void playRunStart() {
		mResIds.clear();
		mResIds.add(R.raw.sport_start);
		playVoice();
	}

	public void playRunPause() {
		mResIds.clear();
		mResIds.add(R.raw.sport_pause);
		playVoice();
	}

	public void playRunContinue() {
		mResIds.clear();
		mResIds.add(R.raw.sport_continue);
		playVoice();
	}

	public void playRunStop() {
		mResIds.clear();
		mResIds.add(R.raw.relax);
		playVoice();
	}

	/**
	 * 计算卡路里
	 * 
	 * @param sumMeter
	 * @param sumTimers
	 * @param weight
	 * @return
	 */
	private int calculateCalorie(long sumMeter, long sumTimers, double weight) {
		double avaSpeed = 0;
		// Same average-speed rule as RunCollectPreferences.getAvaSpeed (whole seconds, 0 under one
		// second), but it always uses the non-cycling CalcuCalorie.
		int sumTimeSecond = (int) (sumTimers / 1000);
		if (sumTimeSecond > 0) {
			double meterPerSecond = sumMeter / ((double) sumTimeSecond);
			avaSpeed = meterPerSecond;
		}

		double minutes = sumTimers / 60000.0;

		int calorie = calculateUtil.CalcuCalorie(weight, minutes, avaSpeed);

		return calorie;
	}

	/**
	 * 距离语音模块
	 * 
	 * @param sumMeter 总共米数
	 * @param sumTimers 总共时间
	 * @param addTimers 最近一段用时
	 * @param weight 体重
	 * @param isCycling 是否骑行
	 */
	public void playKilometer(long sumMeter, long sumTimers, long addTimers,
			double weight, boolean isCycling) {
		mResIds.clear();

		// Whole kilometres, truncated: 2500 m gives 2, and anything below 1000 m plays nothing.
		int kiMeter = (int) (sumMeter / 1000);
		
		String recent_usetime = SportUtils.toTimer((int) (addTimers / 1000));
		String sumTimeStr = SportUtils.toTimer((int) (sumTimers / 1000));
		int calNum = calculateCalorie(sumMeter, sumTimers, weight); // 卡路里

		if (kiMeter > 0) {// 如果大于一公里
			// The first kilometre uses playVoiceRemind2, which takes no recent split time; later
			// kilometres also pass addTimers formatted as a timer string.
			if (kiMeter == 1) {
				mResIds.addAll(VoiceUtil.playVoiceRemind2(kiMeter, sumTimeStr, calNum + "", isCycling));
			} else {
				mResIds.addAll(VoiceUtil.playVoiceRemind3(kiMeter, sumTimeStr, recent_usetime, calNum + "", isCycling));
			}

			playVoice(false);
			vibrator();
		}

	}

	/**
	 * 每分钟提示方法
	 * 
	 * @param sumTimes
	 * @param sumMeter
	 * @param addMeter
	 * @param weight
	 * @param isCycling
	 */
	public void playPreMinute(long sumTimes, long sumMeter, long addMeter, double weight, boolean isCycling) {
		mResIds.clear();

		// For example, 150000 ms gives minute 2. A prompt needs at least one whole minute and more
		// than 10 m.
		int minute = (int) (sumTimes / 1000 / 60);

		if (minute > 0 && sumMeter > 10) {
			double kms = sumMeter / 1000.0;
			int calNum = calculateCalorie(sumMeter, sumTimes, weight); // 卡路里

			mResIds.addAll(VoiceUtil.playVoiceByMinute(minute, kms, calNum + "", isCycling));
			playVoice(false);
			// Vibrates only on every fifth minute.
			if (minute % 5 == 0) {
				vibrator();
			}

		}
	}

	/**
	 * 每20分钟补水提示
	 * @param sumTimes
	 */
	public void playWatch(long sumTimes) {
		mResIds.clear();
		int minute = (int) (sumTimes / 1000 / 60);
		// This is also true for minute 0, i.e. any time under 60000 ms. Beyond 240 minutes the
		// electrolyte clip replaces the water clip.
		if(minute % 20 == 0) {
			if(minute > 240) {
				mResIds.add(R.raw.girl_electrolyte);
			} else {
				mResIds.add(R.raw.girl_water);
			}
			
			// Appended rather than replacing, so it queues behind any prompt already held by the
			// helper.
			playVoice(true);
			if(!mMediaPlayManager.isPlaying()) {
				vibrator();
			}
		}
	}

	private void playVoice() {
		playVoice(false);
	}

	/**
	 * 播放语音
	 * 
	 */
	private void playVoice(final boolean isAdd) {
		if (!mIsPlay) {
			// When playback is off, the pending ids are dropped.
			mResIds.clear();
		} else {
			// Copied because the caller's thread clears and refills mResIds on the next call,
			// while the posted task runs later on the background thread.
			final ArrayList<Integer> temp = new ArrayList<Integer>();
			temp.addAll(mResIds);

			handler.post(new Runnable() {

				@Override
				public void run() {
					// isAdd true appends to what MediaPlayerHelper already holds; false replaces
					// it.
					if (isAdd) {
						mMediaPlayManager.addSoundResources(temp);
					} else {
						mMediaPlayManager.setSoundResources(temp);
					}
				}

			});

		}
	}

	/**
	 * 震动
	 */
	public void vibrator() {
		// Off/on durations in ms: wait 100, vibrate 400, wait 100, vibrate 400. The -1 repeat
		// index plays the pattern once.
		long[] pattern = { 100, 400, 100, 400 };
		vibrator.vibrate(pattern, -1);
	}

}
