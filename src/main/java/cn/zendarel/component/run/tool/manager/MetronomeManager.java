/*
 * Plays a beat sound through a single SoundPool, either as single beats fired by a Timer at the
 * tempo MetronomeCoordinate supplies, or as one looping stream whose playback rate is scaled to
 * the tempo. The pool is built lazily by init, which loads two raw sounds, and the load-complete
 * callback sets isLoaded, which the timer task checks before each beat. start always calls stop
 * first, and checkLoop ends any looping stream before a new play. Run type 2 is ignored by start
 * and stop. release cancels the timer and frees the pool, so the next start rebuilds it.
 */
package cn.zendarel.component.run.tool.manager;

import android.media.SoundPool;

import cn.zendarel.component.run.tool.coordinate.IMusicCoordinate;
import cn.zendarel.component.run.tool.coordinate.MetronomeCoordinate;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 节拍管理器
 */

public class MetronomeManager {
    private MetronomeCoordinate mMetronomeCoordinate = new MetronomeCoordinate();
    private SoundPool mSoundPool;

    private int mSoundAId;
    private int mSoundBId;
    private int mStreamId;

    private boolean isLooped;
    /**
     * Volatile because the load-complete callback writes it while the Timer thread reads it.
     */
    private volatile boolean isLoaded;

    private MetronomeManager() {

    }

    public void setMusicCoordinate(IMusicCoordinate coordinate) {
        mMetronomeCoordinate.setMusicCoordinate(coordinate);
    }

    private static class MetronomeManagerHolder {
        /**
         * The holder class is loaded on the first get() call, so the instance is created lazily
         * and only once without explicit locking.
         */
        static MetronomeManager instance = new MetronomeManager();
    }

    public static MetronomeManager get() {
        return MetronomeManagerHolder.instance;
    }

    /**
     * Builds the pool once. Later calls reuse it and its loaded sounds until release() sets it back
     * to null.
     */
    private void init() {
        if (mSoundPool == null) {
            // The pool allows a single stream, so a new play can take over from a sound that is
            // still playing.
            mSoundPool = new SoundPool(1, 1, 0);
            loadRaw();
        }
    }

    private Timer mTimer;

    public void start(int runType) {
        if (2 == runType) {
            return;
        }
        init();
        // Stopping first ensures that only one Timer is ever scheduled, even if start is called
        // repeatedly.
        stop(runType);
        // When the coordinate reports the tempo as invalid, nothing is scheduled, and the stop
        // call above has already silenced the previous beat.
        if (mMetronomeCoordinate.invalidate(runType)) {
            return;
        }
        mTimer = new Timer();
        // Beat interval in milliseconds: 60000 / beats per minute, for example 180 gives 333 ms.
        // getMetronome must be positive here.
        int period = 60000 / mMetronomeCoordinate.getMetronome(runType);
        // A delay of 0 makes the first beat sound immediately, and each later beat follows one
        // period after the previous one.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isLoaded) {
                    play();
                } else {
                    SLog.d("load fail");
                }
            }
        }, 0, period);
    }

    public void stop(int runType) {
        if (2 == runType) {
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            pause();
        }
        checkLoop();
    }

    public void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            pause();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
            isLoaded = false;
        }
    }

    private void play() {
        // A local copy keeps a concurrent release() from nulling the field between the check and
        // the play call.
        SoundPool pool = mSoundPool;
        if (pool == null) {
            return;
        }
        checkLoop();
        if (mSoundBId <= 0) {
            loadRaw();
        }
        // Sound B plays once (loop 0) at normal rate.
        mStreamId = pool.play(mSoundBId, 1, 1, 0, 0, 1);
    }

    public void playLoop(int metronome) {
        if (mSoundPool == null) {
            return;
        }
        checkLoop();
        if (mSoundAId <= 0 || mSoundBId <= 0) {
            loadRaw();
        }
        // The rate divides a fixed length by the beat interval in seconds: at 120 bpm, 0.338 / 0.5
        // = 0.676. Above 180 bpm, sound B is used with 0.260, so 200 bpm gives 0.260 / 0.3 ≈
        // 0.867.
        if (metronome < 181) {
            double rate = 0.338 / (60.0 / metronome);
            // A loop count of -1 repeats the stream until it is stopped, which is why isLooped is
            // set for checkLoop.
            mStreamId = mSoundPool.play(mSoundAId, 1, 1, 0, -1, (float) rate);
        } else {
            double rate = 0.260 / (60.0 / metronome);
            mStreamId = mSoundPool.play(mSoundBId, 1, 1, 0, -1, (float) rate);
        }
        isLooped = true;
    }

    private void loadRaw() {
        if (mSoundPool == null) {
            return;
        }
        if (isLooped) {
            mSoundPool.stop(mSoundAId);
            mSoundPool.stop(mSoundBId);
        }
        mSoundBId = mSoundPool.load(AppUtils.getContext(), R.raw.beat_b, 1);
        mSoundAId = mSoundPool.load(AppUtils.getContext(), R.raw.beat_a, 1);
        // The listener fires once for each of the two loads, and either call sets the flag.
        mSoundPool.setOnLoadCompleteListener((soundPool, i, i1) -> {
            isLoaded = true;
        });
    }

    private void checkLoop() {
        if (mSoundPool == null) {
            return;
        }
        if (isLooped) {
            mSoundPool.stop(mStreamId);
            isLooped = false;
        }
    }

    private void pause() {
        // A stream id of 0 means play returned no stream, so there is nothing to pause.
        if (mSoundPool != null && mStreamId > 0) {
            mSoundPool.pause(mStreamId);
        }
    }
}
