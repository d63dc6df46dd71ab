package com.milelio.shanpao.common.base;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 在后台线程中依次播放一组短音频文件，一个播完再播下一个；stopPlay 打断播放
 */
public class PlayThread extends Thread {

    public interface PlayResultCallback {
        void onPlayCompleted();

        void onPlayStart();

        void onPlayInterrupted();

        void onPlayError();
    }

    private final List<String> mPaths;
    private final PlayResultCallback mCallback;
    private volatile boolean mStopped;
    private MediaPlayer mPlayer;
    private CountDownLatch mLatch;

    public PlayThread(List<String> paths, PlayResultCallback callback) {
        mPaths = paths;
        mCallback = callback;
    }

    @Override
    public void run() {
        if (mCallback != null) {
            mCallback.onPlayStart();
        }
        for (String path : mPaths) {
            if (mStopped) {
                break;
            }
            if (!playOne(path)) {
                if (mStopped) {
                    break;
                }
                if (mCallback != null) {
                    mCallback.onPlayError();
                }
                return;
            }
        }
        if (mCallback != null) {
            if (mStopped) {
                mCallback.onPlayInterrupted();
            } else {
                mCallback.onPlayCompleted();
            }
        }
    }

    /**
     * 播放一个文件并等它播完；出错或被打断时为 false
     */
    private boolean playOne(String path) {
        final boolean[] ok = {true};
        final CountDownLatch latch = new CountDownLatch(1);
        MediaPlayer player = new MediaPlayer();
        synchronized (this) {
            if (mStopped) {
                player.release();
                return false;
            }
            mPlayer = player;
            mLatch = latch;
        }
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    latch.countDown();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ok[0] = false;
                    latch.countDown();
                    return true;
                }
            });
            player.setDataSource(path);
            player.prepare();
            player.start();
            latch.await();
        } catch (Exception e) {
            ok[0] = false;
        } finally {
            synchronized (this) {
                mPlayer = null;
                mLatch = null;
            }
            player.release();
        }
        return ok[0] && !mStopped;
    }

    public void stopPlay() {
        synchronized (this) {
            mStopped = true;
            if (mLatch != null) {
                mLatch.countDown();
            }
        }
    }
}
