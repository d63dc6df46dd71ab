/*
 * Serializes text-to-speech requests through one queue and one bound speech service, and
 * interleaves them with run-plan voice prompts. playVoice either speaks priority 0 at once or
 * appends to mVoiceResList, and startPlayingSortVoice takes the head when nothing is playing; the
 * synthesizer listener's onCompleted then starts a deferred run-plan prompt or the next entry.
 * mIsReady marks a request sent but not yet begun, mIsplaying marks speech or a run-plan prompt in
 * progress, and the two flags gate queued starts. While a start is pending, a main-thread handler
 * retries after five seconds. Audio focus and music volume are taken before each start and given
 * back on each completion.
 */
package com.milelio.shanpao.core.voice;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import cn.zendarel.component.statistics.eventlog.EventAgent;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.event.CommonErrorCallback;
import com.milelio.shanpao.core.service.IntelliVoiceService;
import com.milelio.shanpao.tool.helper.VolumeAdjustHelper;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoiceBean;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePlayManager;

import java.util.ArrayList;
import java.util.List;

public class VoicePlayingResManager {
    public static final int MSG_NEED_READY_PLAYING_NEXT = 1;
    /**
     * Values returned by getCurrentStatus; every startPlayingVoice that reaches the service sets
     * HIGHEST, and onCompleted resets it to WAITING.
     */
    private static final int STATUS_IS_READING_HIGHEST = 1;
    private static final int STATUS_IS_READING_OTHER = 2;
    private static final int STATUS_IS_WAITING = 3;
    private static VoicePlayingResManager instance;
    /**
     * Run-plan prompt deferred while speech holds HIGHEST status; onCompleted reads it and the
     * run-plan callbacks clear it.
     */
    private RunPlanVoiceBean mRunPlanVoice;
    /**
     * One callback shared by all requests; playVoice replaces it only with a non-null value.
     */
    private VoicePlayerBack mVoicePlayerCallback;
    private List<VoiceResContent> mVoiceResList = new ArrayList<>();
    private boolean mIsplaying = false;
    /**
     * True from handing text to the service until onSpeakBegin or the retry message clears it;
     * while true, queued entries are not started.
     */
    private boolean mIsReady = false;
    private final long mWaitingTime = 5000;
    private VoiceServiceConnection mVoiceSeviceConn = null;
    private IVoiceService mIVoiceService = null;
    private Intent intent = null;
    private int mReadingVoiceProity = STATUS_IS_WAITING;
    /**
     * Runs on the main looper; the retry gives up on the pending start by clearing mIsReady, then
     * starts the queue head only if nothing is playing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEED_READY_PLAYING_NEXT) {
                VoicePlayingResManager.this.mIsReady = false;
                if (!VoicePlayingResManager.this.mIsplaying) {
                    VoicePlayingResManager.this.startPlayingSortVoice();
                }
            }
        }
    };
    /**
     * Passed with every startPlayingVoice; onSpeakBegin and onCompleted drive the flags that
     * decide when the queue advances.
     */
    private SynthesizerListener mPlayerListener = new SynthesizerListener() {
        public void onSpeakBegin() {
            VoicePlayingResManager.this.mIsReady = false;
            VoicePlayingResManager.this.mIsplaying = true;
            if (VoicePlayingResManager.this.mVoicePlayerCallback != null) {
                VoicePlayingResManager.this.mVoicePlayerCallback.onPlayStart();
            }
            EventAgent.onEvent("007004").save();
        }

        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        public void onSpeakPaused() {
            if (VoicePlayingResManager.this.mVoicePlayerCallback != null) {
                VoicePlayingResManager.this.mVoicePlayerCallback.onPlayPause();
            }
            EventAgent.onEvent("007004").put("TTS speaking is ", String.valueOf("Paused")).save();
        }

        public void onSpeakResumed() {
            if (VoicePlayingResManager.this.mVoicePlayerCallback != null) {
                VoicePlayingResManager.this.mVoicePlayerCallback.onPlayResume();
            }
            EventAgent.onEvent("007004").put("TTS speaking is ", String.valueOf("Paused")).save();
        }

        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            if (VoicePlayingResManager.this.mVoicePlayerCallback != null) {
                VoicePlayingResManager.this.mVoicePlayerCallback.onPlayProgress(percent);
            }
        }

        // Focus and music volume are released before the next start so that start can request them
        // again; a deferred run-plan prompt takes precedence over the queue.
        public void onCompleted(SpeechError error) {
            VolumeAdjustHelper.getInstance().abandonAudioFocusWithoutListener();
            MusicPlayManager.getInstance().restoreVolume();
            VoicePlayingResManager.this.mIsplaying = false;
            VoicePlayingResManager.this.mReadingVoiceProity = STATUS_IS_WAITING;
            if (VoicePlayingResManager.this.mVoicePlayerCallback != null) {
                VoicePlayingResManager.this.mVoicePlayerCallback.onPlayComplete();
            }
            if (VoicePlayingResManager.this.mRunPlanVoice != null) {
                VoicePlayingResManager.this.readRunPlanVoice(VoicePlayingResManager.this.mRunPlanVoice);
            } else {
                VoicePlayingResManager.this.startPlayingSortVoice();
            }
            if (error != null) {
                EventAgent.onEvent("007003").put("error_code", String.valueOf(error.getErrorCode())).save();
            } else {
                EventAgent.onEvent("007003").put("error_code", String.valueOf("error_null")).save();
            }
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            EventAgent.onEvent("007003").put("onEvent", String.valueOf(eventType)).save();
        }
    };
    /**
     * Success and error both release audio, drop the deferred prompt, clear mIsplaying and resume
     * the queue.
     */
    private CommonErrorCallback mRunPlanVoiceResultCallback = new CommonErrorCallback() {
        public void onSuccess() {
            VolumeAdjustHelper.getInstance().abandonAudioFocusWithoutListener();
            MusicPlayManager.getInstance().restoreVolume();
            VoicePlayingResManager.this.mRunPlanVoice = null;
            VoicePlayingResManager.this.mIsplaying = false;
            VoicePlayingResManager.this.startPlayingSortVoice();
        }

        public void onError() {
            VolumeAdjustHelper.getInstance().abandonAudioFocusWithoutListener();
            MusicPlayManager.getInstance().restoreVolume();
            VoicePlayingResManager.this.mRunPlanVoice = null;
            VoicePlayingResManager.this.mIsplaying = false;
            VoicePlayingResManager.this.startPlayingSortVoice();
        }

        public void onFailure(int type) {
        }
    };

    /**
     * The binder is cast straight to IVoiceService, so IntelliVoiceService must return a binder
     * implementing it in this process; until onServiceConnected runs, every call through
     * mIVoiceService is skipped.
     */
    class VoiceServiceConnection implements ServiceConnection {
        VoiceServiceConnection() {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            VoicePlayingResManager.this.mIVoiceService = (IVoiceService) service;
        }

        public void onServiceDisconnected(ComponentName name) {
            VoicePlayingResManager.this.mIVoiceService = null;
        }
    }

    public static VoicePlayingResManager getInstance() {
        VoicePlayingResManager voicePlayingResManager;
        synchronized (VoicePlayingResManager.class) {
            if (instance == null) {
                instance = new VoicePlayingResManager();
            }
            voicePlayingResManager = instance;
        }
        return voicePlayingResManager;
    }

    /**
     * Binding starts when getInstance first runs; flag 1 is Context.BIND_AUTO_CREATE. The
     * connection arrives asynchronously, so calls made right after construction find no service.
     */
    public VoicePlayingResManager() {
        if (this.intent == null) {
            this.intent = new Intent(ShanPaoApplication.getInstance(), IntelliVoiceService.class);
        }
        if (this.mVoiceSeviceConn == null) {
            this.mVoiceSeviceConn = new VoiceServiceConnection();
        }
        ShanPaoApplication.getInstance().bindService(this.intent, this.mVoiceSeviceConn, 1);
    }

    public void clearAiuiData(int index) {
        if (this.mIVoiceService != null) {
            this.mIVoiceService.clearAiuiData(index);
        }
    }

    public void startSco() {
        if (this.mIVoiceService != null) {
            this.mIVoiceService.startSco();
        }
    }

    public void stopRecorderBySwitch() {
        if (this.mIVoiceService != null) {
            this.mIVoiceService.stopRecorderBySwitch();
        }
    }

    /**
     * Returns whether the request reached the service, not whether parsing actually started.
     */
    public boolean startVoiceParser() {
        if (this.mIVoiceService == null) {
            return false;
        }
        this.mIVoiceService.startVoiceParser();
        return true;
    }

    public void stopVoiceParser() {
        if (this.mIVoiceService != null) {
            this.mIVoiceService.stopVoiceParser();
        }
    }

    public void wakeUpVoice(boolean isrunstart) {
        if (this.mIVoiceService != null) {
            this.mIVoiceService.wakeUpVoice(isrunstart);
        }
    }

    public void startWaiting() {
        if (this.mHandler != null) {
            // Any pending retry is replaced, so only one delayed message is queued. The 5000 ms here matches mWaitingTime.
            this.mHandler.removeMessages(MSG_NEED_READY_PLAYING_NEXT);
            this.mHandler.sendEmptyMessageDelayed(MSG_NEED_READY_PLAYING_NEXT, 5000);
        }
    }

    // Plays the head of the queue; expired higher-priority entries are dropped until one can play.
    private void startPlayingSortVoice() {
        if (this.mVoiceResList != null && !this.mVoiceResList.isEmpty()) {
            while (!this.mVoiceResList.isEmpty()) {
                if (this.mVoiceResList.get(0).getPlaying_proiority() == 1) {
                    // Example: a priority-1 entry with 3000 ms waiting queued at 10000 plays (or
                    // waits on mIsReady) at 12000, but at 14000 it is removed unspoken and the
                    // loop checks the next entry.
                    if (System.currentTimeMillis() - this.mVoiceResList.get(0).getAdding_millisecond() < this.mVoiceResList.get(0).getWaiting_millisecond()) {
                        // A start is still pending, so the entry stays queued and the handler
                        // retries later.
                        if (this.mIsReady) {
                            EventAgent.onEvent("007007").put("startPlayingSortVoice", "small and isWating").save();
                            startWaiting();
                            return;
                        }
                        EventAgent.onEvent("007007").put("startPlayingSortVoice", "small and playing and remove").save();
                        this.mReadingVoiceProity = STATUS_IS_READING_OTHER;
                        // The entry is removed after startPlayingVoice returns, so with no bound
                        // service it is dropped without being spoken.
                        startPlayingVoice(this.mVoiceResList.get(0).getPlaying_content());
                        this.mVoiceResList.remove(0);
                        return;
                    }
                    EventAgent.onEvent("007007").put("startPlayingSortVoice", "big and only remove").save();
                    this.mVoiceResList.remove(0);
                } else if (this.mIsReady) {
                    startWaiting();
                    return;
                } else {
                    this.mReadingVoiceProity = STATUS_IS_READING_OTHER;
                    startPlayingVoice(this.mVoiceResList.get(0).getPlaying_content());
                    this.mVoiceResList.remove(0);
                    return;
                }
            }
        }
    }

    /**
     * Priority 0 bypasses the queue; 1 records the current time for expiry; other values never
     * expire. The trailing playingVoice starts the head only when nothing is playing, and after a
     * priority-0 start mIsReady makes queued entries wait for the retry.
     */
    public void playVoice(String voicecontent, int playingproiority, int waitingmilliseconds, VoicePlayerBack needcallback) {
        if (playingproiority == 0) {
            RunPlanVoicePlayManager.getInstance().stopRead();
            this.mRunPlanVoice = null;
            playingProVoice(voicecontent, needcallback);
        } else if (1 == playingproiority) {
            this.mVoiceResList.add(new VoiceResContent(voicecontent, playingproiority, waitingmilliseconds, System.currentTimeMillis()));
        } else {
            this.mVoiceResList.add(new VoiceResContent(voicecontent, playingproiority, 0));
        }
        playingVoice(needcallback);
    }

    /**
     * Speaks immediately without touching the queue or mIsplaying.
     */
    private void playingProVoice(String voicecontent, VoicePlayerBack needcallback) {
        if (needcallback != null) {
            this.mVoicePlayerCallback = needcallback;
        }
        startPlayingVoice(voicecontent);
    }

    private void playingVoice(VoicePlayerBack needcallback) {
        if (needcallback != null) {
            this.mVoicePlayerCallback = needcallback;
        }
        // Returns while speech or a run-plan prompt is in progress; onCompleted or the run-plan
        // callback advances the queue instead.
        if (this.mVoiceResList == null || this.mVoiceResList.size() <= 0 || this.mIsplaying) {
            EventAgent.onEvent("007007").put("playingVoice", "else playingVoice").save();
            return;
        }
        EventAgent.onEvent("007007").put("mVoiceResList.size", String.valueOf(this.mVoiceResList.size())).save();
        startPlayingSortVoice();
    }

    /**
     * Every utterance that reaches the service leaves status at STATUS_IS_READING_HIGHEST,
     * whichever path called this; with no service, no flag changes and no audio focus is
     * requested.
     */
    private void startPlayingVoice(String content) {
        if (this.mIVoiceService != null) {
            this.mIsReady = true;
            this.mReadingVoiceProity = STATUS_IS_READING_HIGHEST;
            VolumeAdjustHelper.getInstance().requestAudioFocusWithoutListener();
            MusicPlayManager.getInstance().suppressVolume();
            this.mIVoiceService.startPlayingVoice(content, this.mPlayerListener);
            return;
        }
        EventAgent.onEvent("007007").put("startPlayingVoice", "mIVoiceService is null").save();
    }

    /**
     * Synthesizes to the given URI with the caller's listener, outside the queue and the playback
     * flags.
     */
    public void downloadVioce(String voicecontent, String name, SynthesizerListener callback) {
        if (this.mIVoiceService != null) {
            this.mIVoiceService.synthesizeToUri(voicecontent, name, callback);
        }
    }

    /**
     * Also false when the service is not bound.
     */
    public boolean isSpeaking() {
        if (this.mIVoiceService != null) {
            return this.mIVoiceService.isSpeaking();
        }
        return false;
    }

    public int getCurrentStatus() {
        return this.mReadingVoiceProity;
    }

    /**
     * Stops only the current utterance; queued entries stay in mVoiceResList.
     */
    public void interruptCurrentVoice() {
        if (this.mIVoiceService != null) {
            this.mIVoiceService.stopPlayingVoice();
        }
    }

    public void clearVoiceQueue() {
        this.mVoiceResList.clear();
    }

    /**
     * While a spoken utterance holds HIGHEST status the prompt is stored and read from
     * onCompleted, a later call replacing it; otherwise it interrupts current speech and is read
     * now.
     */
    public void playRunPlanVoice(RunPlanVoiceBean runplanvoice) {
        if (getCurrentStatus() == STATUS_IS_READING_HIGHEST) {
            this.mRunPlanVoice = runplanvoice;
        } else {
            readRunPlanVoice(runplanvoice);
        }
    }

    /**
     * Sets mIsplaying so queued entries hold until the run-plan callback clears it; a null prompt
     * is ignored.
     */
    private void readRunPlanVoice(RunPlanVoiceBean runplanvoice) {
        if (runplanvoice != null) {
            interruptCurrentVoice();
            this.mIsplaying = true;
            VolumeAdjustHelper.getInstance().requestAudioFocusWithoutListener();
            MusicPlayManager.getInstance().suppressVolume();
            RunPlanVoicePlayManager.getInstance().readCountString(runplanvoice.mCountDownNum, this.mRunPlanVoiceResultCallback, runplanvoice.contents);
        }
    }
}
