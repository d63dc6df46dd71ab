/*
 * Plays a run-plan voice prompt: an optional spoken countdown followed by a series of phrases,
 * each played from an audio file named after its text. A read request first cancels any earlier
 * one. It then posts a download step to the main-thread handler, which queues every needed string
 * for synthesis. Playback starts only when that download finishes and no newer read has begun. The
 * countdown speaks one number per second through the same handler, then the phrases play as one
 * series; static helpers read and write the run-plan voice switches in shared preferences.
 */
package com.milelio.shanpao.ui.training.runplan.voice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.PlayThread;
import com.milelio.shanpao.common.base.ShortAudioPlay;
import com.milelio.shanpao.common.event.CommonCallback;
import com.milelio.shanpao.common.event.CommonErrorCallback;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.util.VoiceUtils;
import com.milelio.shanpao.tool.helper.VolumeAdjustHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RunPlanVoicePlayManager {
    /**
     * Handler message codes; stopRead removes all four, so a cancelled read leaves no pending step
     * behind.
     */
    private static final int WHAT_COUNT_START = 1;
    private static final int WHAT_COUNT_DOWN = 2;
    private static final int WHAT_READ_CONTENT = 3;
    private static final int WHAT_DOWNLOAD = 4;
    private static RunPlanVoicePlayManager instance;
    private CommonErrorCallback mResultCallback;
    public static final String FLAG_WORD_SEPARATOR = "@!@";
    public static final int DOWNLOAD_STATUS_WAITING = 1;
    public static final int DOWNLOAD_STATUS_PROGRESS = 2;
    /**
     * Numbers still to speak: each tick plays this value and then decrements it, and 0 or less
     * means the phrases come next.
     */
    private int mCurrentCount = -1;
    /**
     * Bumped by every stopRead; a download begun for an earlier read compares its captured copy
     * with this and skips playback if they differ, so a late finish cannot replay an old prompt.
     */
    private volatile int mReadGeneration = 0;
    private List<String> mContentList = new ArrayList<>();
    private int mDownloadStatus = 1;//下载状态，1表示等待下载，2表示下载中
    /**
     * Queue of pending download requests; the head is the one being processed and is removed only
     * after it completes.
     */
    private List<RunPlanDownloadBean> mDownloadBeans = new ArrayList<>();
    /**
     * Runs on the main looper, so countdown and playback steps run on the main thread in message
     * order. Example with count 2 and phrase "go": START plays "2" and leaves 1; DOWN one second
     * later plays "1" and leaves 0; the next DOWN posts READ_CONTENT, which plays "go".
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_COUNT_START:
                case WHAT_COUNT_DOWN:
                    // Focus is requested on every tick, including the one that only switches to
                    // the phrases.
                    VolumeAdjustHelper.getInstance().requestAudioFocusWithoutListener();
                    if (mCurrentCount > 0) {
                        ShortAudioPlay.getInstance().playAudio(VoiceUtils.getFilePath(String.valueOf(mCurrentCount)), new PlayThread.PlayResultCallback() {
                            @Override
                            public void onPlayCompleted() {

                            }

                            @Override
                            public void onPlayStart() {

                            }

                            @Override
                            public void onPlayInterrupted() {

                            }

                            @Override
                            public void onPlayError() {
                                // A failed number ends the whole read, cancelling the pending
                                // ticks and the phrase step, and reports the error to the caller.
                                stopRead();
                                if (mResultCallback != null) {
                                    mResultCallback.onError();
                                }
                            }
                        });
                        mCurrentCount--;
                        sendDownMsg();
                    } else {
                        sendContentMsg();
                    }
                    break;
                case WHAT_READ_CONTENT:
                    // With no phrases the read ends after the countdown; results of the series go
                    // to the caller's callback.
                    if (!mContentList.isEmpty()) {
                        ShortAudioPlay.getInstance().playSeriesAudio(getFilePath(mContentList), mResultCallback);
                    }
                    break;
                case WHAT_DOWNLOAD:
                    download();
                    break;
                default:
                    break;
            }
        }
    };

    private RunPlanVoicePlayManager() {

    }

    public synchronized static RunPlanVoicePlayManager getInstance() {
        if (instance == null) {
            instance = new RunPlanVoicePlayManager();
        }
        return instance;
    }

    /**
     * Starts a new read: cancels the current one, stores the callback, count and non-empty
     * phrases, then posts the download step so the work runs on the handler. Each call replaces
     * the callback and content of any earlier read.
     */
    public void readCountString(int count, CommonErrorCallback callback, String... contents) {
        stopRead();
        mResultCallback = callback;
        mCurrentCount = count;
        mContentList.clear();
        for (String str : contents) {
            if (!TextUtils.isEmpty(str)) {
                mContentList.add(str);
            }
        }
        sendDownloadMsg();
    }

    public void readCountString(int count, String... contents) {
        readCountString(count, null, contents);
    }

    public void readString(CommonErrorCallback callback, String... contents) {
        // Count 0 skips the countdown: the first tick after the download goes straight to the
        // phrases.
        readCountString(0, callback, contents);
    }

    public void readString(String... contents) {
        readCountString(0, contents);
    }

    /**
     * Builds the countdown numbers followed by the phrases, for example count 3 and phrase "go"
     * gives "3", "2", "1", "go", and queues them. Failures of single items are ignored here;
     * completion of the whole list starts playback only if the generation is unchanged.
     */
    private void download() {
        List<String> mDownLoads = new ArrayList<>();
        addCountDownString(mDownLoads, mCurrentCount);
        mDownLoads.addAll(mContentList);
        final int generation = mReadGeneration;
        downloadVoice(mDownLoads, new CommonCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess() {
                if (generation == mReadGeneration) {
                    sendStartMsg();
                }
            }
        });
    }

    private void sendStartMsg() {
        Message msg = mHandler.obtainMessage();
        msg.what = WHAT_COUNT_START;
        mHandler.sendMessage(msg);
    }

    private void sendDownMsg() {
        Message msg = mHandler.obtainMessage();
        msg.what = WHAT_COUNT_DOWN;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    private void sendContentMsg() {
        Message msg = mHandler.obtainMessage();
        msg.what = WHAT_READ_CONTENT;
        mHandler.sendMessage(msg);
    }

    private void sendDownloadMsg() {
        Message msg = mHandler.obtainMessage();
        msg.what = WHAT_DOWNLOAD;
        mHandler.sendMessage(msg);
    }

    public static List<String> getFilePath(List<String> mContent) {
        List<String> paths = new ArrayList<>();
        for (String fileName : mContent) {
            paths.add(VoiceUtils.getFilePath(fileName));
        }
        return paths;
    }

    /**
     * 下载语音
     */
    public void downloadVoice(final List<String> mDownLoadStrs, CommonCallback mCompleteCallback) {
        // Only a caller that finds the queue idle starts processing; later requests wait until the
        // running chain reaches them. The list is consumed, because items are removed from it as
        // they are processed.
        mDownloadBeans.add(new RunPlanDownloadBean(mDownLoadStrs, mCompleteCallback));
        if (getDownloadStatus() == DOWNLOAD_STATUS_WAITING) {
            startDownload();
        }
    }

    /**
     * Processes the queue head and, when it completes, removes it and recurses to the next. A
     * request completes with onSuccess once every item has been tried, since failures are reported
     * per item. An empty queue returns the status to waiting so the next downloadVoice call
     * restarts processing.
     */
    private void startDownload() {
        mDownloadStatus = DOWNLOAD_STATUS_PROGRESS;
        if (!mDownloadBeans.isEmpty()) {
            downloadVoiceBean(mDownloadBeans.get(0), new CommonCallback() {
                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess() {
                    mDownloadBeans.remove(0);
                    startDownload();
                }
            });
        } else {
            mDownloadStatus = DOWNLOAD_STATUS_WAITING;
            if (!mDownloadBeans.isEmpty()) {
                startDownload();
            }
        }
    }

    /**
     * Forwards each item failure and the final success to both the queue continuation and the
     * request's own callback; forceStop starts false so the first item gets its retry.
     */
    private void downloadVoiceBean(RunPlanDownloadBean voiceBean, CommonCallback mResultCallback) {
        downloadVoice(voiceBean.mDownLoadStrs, new CommonCallback() {
            @Override
            public void onFailure() {
                if (mResultCallback != null) {
                    mResultCallback.onFailure();
                }
                if (voiceBean.mCompleteCallback != null) {
                    voiceBean.mCompleteCallback.onFailure();
                }
            }

            @Override
            public void onSuccess() {
                if (mResultCallback != null) {
                    mResultCallback.onSuccess();
                }
                if (voiceBean.mCompleteCallback != null) {
                    voiceBean.mCompleteCallback.onSuccess();
                }
            }
        }, false);
    }

    /**
     * Downloads the head of the list and walks the rest recursively. A failed item is retried once
     * with forceStop true; if it fails again, onFailure is reported, the item is dropped and the
     * walk continues with a fresh retry. An empty or null list reports onSuccess. Example: A
     * failing twice, then B succeeding, gives onFailure, then onSuccess.
     */
    private void downloadVoice(final List<String> mDownLoadStrs, CommonCallback mCompleteCallback, boolean forceStop) {
        if (mDownLoadStrs != null && !mDownLoadStrs.isEmpty()) {
            downloadString(mDownLoadStrs.get(0), new CommonCallback() {
                @Override
                public void onFailure() {
                    if (!forceStop) {
                        downloadVoice(mDownLoadStrs, mCompleteCallback, true);
                    } else {
                        if (mCompleteCallback != null) {
                            mCompleteCallback.onFailure();
                        }
                        mDownLoadStrs.remove(0);
                        downloadVoice(mDownLoadStrs, mCompleteCallback, false);
                    }
                }

                @Override
                public void onSuccess() {
                    mDownLoadStrs.remove(0);
                    downloadVoice(mDownLoadStrs, mCompleteCallback, false);
                }
            });
        } else {
            if (mCompleteCallback != null) {
                mCompleteCallback.onSuccess();
            }
        }
    }

    private void downloadString(String mDownloadStr, CommonCallback callback) {
        // Empty text has no audio, so it counts as done.
        if (TextUtils.isEmpty(mDownloadStr)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        String fileUri = VoiceUtils.getFilePath(mDownloadStr);
        File file = new File(fileUri);
        // An existing file is reused; otherwise the text is synthesized into that path and the
        // completion error decides failure or success.
        if (!file.exists()) {
            VoiceManager.getInstance().downloadVioce(String.valueOf(mDownloadStr), fileUri, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {

                }

                @Override
                public void onSpeakPaused() {

                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

                }

                @Override
                public void onSpeakProgress(int percent, int beginPos, int endPos) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    if (speechError != null) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Appends the numbers from mCount down to 1 as strings and returns the same list: 3 adds "3",
     * "2", "1", while 0 or less adds nothing.
     */
    public static List<String> addCountDownString(List<String> mDataList, int mCount) {
        if (mCount <= 0) {
            return mDataList;
        }
        for (int i = mCount; i > 0; i--) {
            mDataList.add(String.valueOf(i));
        }
        return mDataList;
    }

    public void stopRead() {
        // The generation is bumped first so an in-flight download of the current read will not
        // post a start message; the download queue itself keeps running.
        mReadGeneration++;
        mHandler.removeMessages(WHAT_COUNT_START);
        mHandler.removeMessages(WHAT_COUNT_DOWN);
        mHandler.removeMessages(WHAT_READ_CONTENT);
        mHandler.removeMessages(WHAT_DOWNLOAD);
        ShortAudioPlay.getInstance().stop();
    }

    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    public void downloadRunPlanConfigString() {
        // Pre-downloads the configured run-plan phrases plus countdown numbers up to the larger of
        // the two configured counts, with no completion callback.
        int centerCuntValue = SmartVoiceManager.getInstance().getRunPlanCountdownNum(10);
        int lastCountValue = SmartVoiceManager.getInstance().getRunPlanCountdownNum(11);
        downloadVoice(addCountDownString(SmartVoiceManager.getInstance().getRunPlanConfigString(), Math.max(centerCuntValue, lastCountValue)), null);
    }

    /**
     * 是否无开关设置
     */
    public static boolean isNoSwitch() {
        // Tells whether the switch key has ever been stored, not its value.
        return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance()).contains("runplan_is_available");
    }

    /**
     * 设置计划内语音总开关
     */
    public static void setRunPlanVoiceAvailable(boolean available) {
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "runplan_is_available", available);
    }

    /**
     * 获取计划内语音总开关状态,默认true
     */
    public static boolean isAvailable() {
        return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "runplan_is_available", true);
    }

    /**
     * 记录开关之前的状态
     */
    public static void setRpSwitchPreStatus(boolean status) {
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "runplan_switch_pre_status", status);
    }

    /**
     * 获取开关之前的状态,默认true
     */
    public static boolean getRpSwitchPreStatus() {
        return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "runplan_switch_pre_status", true);
    }
}
