/*
 * Plays prompts from bundled raw sound clips. Each prompt method first calls checkPlay, which
 * empties the id list and lazily gets the handler and media player. It then adds clip ids and
 * posts a copy of them to the media player on a background handler thread. Distance and time
 * summaries play only when the running preferences and the frequency value allow it, and their
 * clip lists come from VoiceUtils. Some prompts also vibrate. The handler thread is static, so
 * every instance queues its work on the same thread.
 */
package cn.zendarel.component.run.tool.helper.broadcaster;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;

import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.run.tool.helper.MediaPlayerHelper;
import cn.zendarel.component.run.tool.util.CalorieUtils;
import cn.zendarel.component.run.tool.util.VoiceUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePlayManager;

import java.util.ArrayList;
import java.util.List;

class LocalBroadcaster implements IBroadcaster {

    /**
     * Clip ids for the current prompt only; checkPlay clears the list at the start of every prompt
     * method.
     */
    private List<Integer> mResIds;
    private MediaPlayerHelper mMediaPlayHelper;
    private Handler mHandler;
    private int mRunType;
    /**
     * Created lazily by getSharedHandler and never replaced afterwards.
     */
    private static Handler sHandler;

    LocalBroadcaster(int runType) {
        this.mRunType = runType;
    }

    @Override
    public void playStart() {
        // checkPlay must run first: it clears ids left from the previous prompt and creates
        // mResIds, mHandler and mMediaPlayHelper, which the following lines dereference.
        checkPlay();
        mResIds.add(R.raw.sport_start);
        playVoice();
    }

    @Override
    public void playPause() {
        checkPlay();
        mResIds.add(R.raw.sport_pause);
        playVoice();
    }

    @Override
    public void playResume() {
        checkPlay();
        mResIds.add(R.raw.sport_continue);
        playVoice();
    }

    @Override
    public void playStop() {
        checkPlay();
        mResIds.add(R.raw.relax);
        playVoice();
    }

    @Override
    public void playByDistance(long totalTime, long totalDistance, long lastKMTime) {
        // Runs before the preference check, so the list is cleared even when nothing ends up being
        // played.
        checkPlay();
        RunPreferenceHelper helper = RunDataRepository.getRunningPreferenceHelper();
        if (!helper.isPlayByDistance()) {
            return;
        }
        // Here the frequency value is a kilometre step. With a value of 2, 4300 m gives km 4, and
        // 4 % 2 == 0, so the prompt plays; 3300 m gives km 3 and is skipped. Anything under 1000 m
        // gives km 0 and never plays.
        int distance = helper.getFrequencyValue();
        int km = (int) (totalDistance / 1000);
        if (km == 0 || km % distance != 0) {
            return;
        }
        String lastKmCast = SportUtils.toTimer((int) (lastKMTime / 1000));
        String allCast = SportUtils.toTimer((int) (totalTime / 1000));
        int calorie = CalorieUtils.getCalorieByType(mRunType, totalTime, totalDistance);
        // The first kilometre uses a variant without a split time; later kilometres also speak
        // lastKMTime, formatted as a timer.
        if (km == 1) {
            mResIds.addAll(VoiceUtils.playVoiceRemind2(km, allCast, calorie + "", mRunType));
        } else {
            mResIds.addAll(VoiceUtils.playVoiceRemind3(km, allCast, lastKmCast, calorie + "", mRunType));
        }
        // Replaces the player's queue rather than appending to it, and does not stop the run-plan
        // voice the way lifecycle prompts do.
        playVoice(false);
        vibrator();
    }

    @Override
    public void playByTime(long totalTime, long totalDistance, long currentLapConsumeTime) {
        checkPlay();
        RunPreferenceHelper helper = RunDataRepository.getRunningPreferenceHelper();
        if (!helper.isPlayByTime()) {
            return;
        }
        int time = helper.getFrequencyValue();
        // Whole minutes elapsed: 600000 ms gives 10, which plays with a frequency of 5; since 10 %
        // 5 == 0 it also vibrates.
        int minute = (int) (totalTime / 1000 / 60);
        if (minute == 0 || minute % time != 0) {
            return;
        }
        // At 10 m or less the time prompt is dropped silently.
        if (totalDistance > 10) {
            // Distance as fractional kilometres, e.g. 2345 m gives 2.345.
            double km = ((double) totalDistance) / 1000;
            int calorie = CalorieUtils.getCalorieByType(mRunType, totalTime, totalDistance);
            mResIds.addAll(VoiceUtils.playVoiceByMinute(minute, km, calorie + "", mRunType));
            playVoice(false);
            if (minute % 5 == 0) {
                vibrator();
            }
        }
    }

    @Override
    public void playSupplement(long totalTime) {
        checkPlay();
        int minute = (int) (totalTime / 1000 / 60);
        // Passes on every 20th minute, and minute 0 passes too. Past 240 minutes, e.g. at 260, the
        // electrolyte clip replaces the water clip.
        if (minute % 20 != 0) {
            return;
        }
        if (minute > 240) {
            mResIds.add(R.raw.girl_electrolyte);
        } else {
            mResIds.add(R.raw.girl_water);
        }
        // Appended to the player's queue so it does not cut off a prompt that is already playing.
        playVoice(true);
        // Checked on the calling thread right after the post, which may be before the handler has
        // run it.
        if (!mMediaPlayHelper.isPlaying()) {
            vibrator();
        }
    }

    /**
     * 检测播放必须的操作
     */
    private void checkPlay() {
        if (mResIds == null) {
            mResIds = new ArrayList<>();
        } else {
            mResIds.clear();
        }
        if (mHandler == null) {
            // One thread shared by all LocalBroadcaster instances, started on the first prompt.
            mHandler = getSharedHandler();
        }
        if (mMediaPlayHelper == null) {
            mMediaPlayHelper = MediaPlayerHelper.getInstance();
        }
    }

    /**
     * Static and synchronized, so instances racing on first use still create only one
     * HandlerThread.
     */
    private static synchronized Handler getSharedHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("RunBroadcaster");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    /**
     * Used for lifecycle prompts: stops the run-plan course voice, then replaces the player's
     * queue.
     */
    private void playVoice() {
        // 播放提示时停止跑步课程语音播放
        RunPlanVoicePlayManager.getInstance().stopRead();
        playVoice(false);
    }

    private void playVoice(final boolean isUninterrupted) {
        // The copy is needed because the next prompt clears and refills mResIds, possibly before
        // this posted task runs.
        final List<Integer> resIds = new ArrayList<>(mResIds);
        mHandler.post(() -> {
            if (isUninterrupted) {
                mMediaPlayHelper.addSoundResources(resIds);
            } else {
                mMediaPlayHelper.setSoundResources(resIds);
            }
        });
    }

    private void vibrator() {
        // Durations in ms: wait 100, vibrate 400, wait 100, vibrate 400; a repeat index of -1
        // plays the pattern once.
        long[] pattern = new long[] {
                100, 400, 100, 400
        };
        Vibrator vibrator = (Vibrator) ShanPaoApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
    }
}
