package com.milelio.shanpao.common.base;

import com.milelio.shanpao.common.event.CommonErrorCallback;

import java.util.Collections;
import java.util.List;

/**
 * 短音频播放：同一时间只有一段在播，新的播放先停掉旧的
 */
public class ShortAudioPlay {

    private static ShortAudioPlay instance;
    private PlayThread mThread;

    private ShortAudioPlay() {
    }

    public static synchronized ShortAudioPlay getInstance() {
        if (instance == null) {
            instance = new ShortAudioPlay();
        }
        return instance;
    }

    public synchronized void playAudio(String path, PlayThread.PlayResultCallback callback) {
        play(Collections.singletonList(path), callback);
    }

    /**
     * 依次播放 paths；全部播完回调 onSuccess，出错回调 onError，被 stop 打断时不回调
     */
    public synchronized void playSeriesAudio(List<String> paths, final CommonErrorCallback callback) {
        play(paths, new PlayThread.PlayResultCallback() {
            @Override
            public void onPlayCompleted() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayInterrupted() {
            }

            @Override
            public void onPlayError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public synchronized void stop() {
        if (mThread != null) {
            mThread.stopPlay();
            mThread = null;
        }
    }

    private void play(List<String> paths, PlayThread.PlayResultCallback callback) {
        stop();
        mThread = new PlayThread(paths, callback);
        mThread.start();
    }
}
