/*
 * Turns run events into lists of sound names and hands them to the shared MediaPlayerManager. Each
 * play method clears mResIds, fills it with fixed names or names built by VoiceUtil from distance,
 * time and calories, then calls playVoice. playVoice copies the list and posts it to a private
 * background thread, which replaces or appends to the player's queue. When mIsPlay is false the
 * list is dropped and nothing is posted.
 */
package com.milelio.shanpao.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.myrunners.motionkit.util.CalculateUtil;

import java.util.ArrayList;
import java.util.List;

public class MotionMediaPlayerManger {

    private MediaPlayerManager mMediaPlayManager;

    private List<String> mResIds;

    /**
     * Voice switch; false makes playVoice discard every request.
     */
    private boolean mIsPlay = true;

    Handler handler;

    public MotionMediaPlayerManger(Context context) {
        // Shares the process-wide player, while posting to a thread of its own.
        mMediaPlayManager = MediaPlayerManager.getInstances(context);
        mResIds = new ArrayList<String>();
        HandlerThread thread = new HandlerThread("SportMediaPlayerManger");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void setPlay(boolean isPlay) {
        this.mIsPlay = isPlay;
    }

    public void playRunStart() {
        mResIds.clear();
        mResIds.add("sport_start");
        playVoice();
    }



    public void playRunPause() {
        mResIds.clear();
        mResIds.add("sport_pause");
        playVoice();
    }

    public void playRunContinue() {
        mResIds.clear();
        mResIds.add("sport_continue");
        playVoice();
    }

    public void playRunStop() {
        mResIds.clear();
        mResIds.add("relax");
        playVoice();
    }

    /**
     * Speed is meters per whole second, duration is minutes; e.g. 3000 m in 900000 ms gives 900 s,
     * 3.33 m/s and 15 minutes, and under one second the speed stays 0.
     */
    private int calculateCalorie(long sumMeter, long sumTimers, double weight) {
        double avaSpeed = 0;
        int miao = (int) (sumTimers / 1000L);
        if (miao > 0) {
            avaSpeed = sumMeter / (miao * 1D);
        }
        double times = (sumTimers / (60 * 1000D));
        return CalculateUtil.calcuCalorie(weight, times, avaSpeed, true);
    }

    public void playKilometer(long sumMeter, long sumTimers, long addTimers, double weight, boolean isCycling) {
        mResIds.clear();
        // Whole kilometers, truncated: 1999 m gives 1, and under 1000 m nothing is played.
        int kiMeter = (int) (sumMeter / 1000L);
        // Both times are milliseconds, turned into HH:MM:SS strings.
        String recent_usetime = RunUtil.toTimer((int) (addTimers / 1000l));
        String sumTimeStr = RunUtil.toTimer((int) (sumTimers / 1000l));
        int calNum = calculateCalorie(sumMeter, sumTimers, weight);
        if (kiMeter > 0) {
            // The first kilometer uses a form without the recent split time; later ones pass it
            // too.
            if (kiMeter == 1) {
                mResIds.addAll(VoiceUtil.playVoiceRemind2(kiMeter, sumTimeStr, "" + calNum, isCycling));
            } else {
                mResIds.addAll(VoiceUtil.playVoiceRemind3(kiMeter, sumTimeStr, recent_usetime, calNum + "", isCycling));
            }
            // Replaces whatever is queued.
            playVoice(false);
        }
    }

    public void playPreMinute(long sumTimes, long sumMeter, long addMeter, double weight, boolean isCycling) {
        mResIds.clear();
        // Whole elapsed minutes; announced only from the first minute on and once more than 10 m
        // are covered.
        int minute = (int) ((sumTimes / 1000L) / 60L);
        if (minute > 0 && sumMeter > 10l) {
            double kms = sumMeter / 1000D;
            int calNum = calculateCalorie(sumMeter, sumTimes, weight);
            mResIds.addAll(VoiceUtil.playVoiceByMinute(minute, kms, calNum + "", isCycling));
            playVoice(false);
        }
    }

    public void playWatch(long sumTimes) {
        mResIds.clear();
        int minute = (int) ((sumTimes / 1000L) / 60L);
        // Fires on each multiple of 20 minutes, minute 0 included: up to 240 it gives the water
        // reminder, from 260 the electrolyte one, appended after any current sound.
        if (minute % 20 == 0) {
            if (minute > 240) {
                mResIds.add("girl_electrolyte");
            } else {
                mResIds.add("girl_water");
            }
            playVoice(true);
        }
    }


    private void playVoice() {
        playVoice(false);
    }

    private void playVoice(final boolean isAdd) {
        if (!mIsPlay) {
            mResIds.clear();
        } else {
            // The copy keeps a later call's clear of mResIds from changing what was posted.
            final ArrayList<String> temp = new ArrayList<String>();
            temp.addAll(mResIds);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdd) {
                        mMediaPlayManager.addSoundResources(temp);
                    } else {
                        mMediaPlayManager.setSoundResources(temp);
                    }
                }
            });

        }
    }
}
